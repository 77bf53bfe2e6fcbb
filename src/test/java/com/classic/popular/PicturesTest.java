/*
 * Exercises the Image tab under native graphics, so decoded bitmaps hold real pixels: the grid
 * against the asset files, the detail page's screen-sized bitmap, the wallpaper, and the floating
 * menu's save, share, rate and error paths. grid() builds the activity lazily, at most once per
 * test, and taps the Image tab each time; detail() and menu() work on top of it, so a test that
 * needs its own controller sets activity first. find walks the view tree recursively and collects
 * each view that passes a test. Asset names come from the picture folder's listing, in the order
 * that the grid is checked against.
 */
package com.classic.popular;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.popular.home.ActivityMain;
import com.classic.popular.picture.Picture;
import com.classic.popular.pictureinfo.PictureInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The picture grid, the picture detail and its floating menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {

    ActivityMain activity;

    /** Taps the Image tab and returns the grid's image views. */
    List<ImageView> grid() throws Exception {
        // Building only when activity is null lets rebuiltDetailReportsErrorOnMenuTap pass in an
        // activity from its own controller.
        if (activity == null) {
            activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
            AppHost.settle();
        }
        ((ViewGroup) activity.findViewById(R.id.home_tab)).getChildAt(1).performClick();
        AppHost.settle();
        List<ImageView> items = new ArrayList<>();
        // The search starts at the decor view, so grid items are found wherever they sit in the
        // window.
        find(activity.getWindow().getDecorView(), v -> v.getId() == R.id.pictures_item, items);
        return items;
    }

    /** Taps grid picture i and lets the detail load. */
    void detail(int i) throws Exception {
        grid().get(i).performClick();
        AppHost.settle();
    }

    /** Opens the floating menu and taps the item with that label. */
    void menu(int label) {
        // The button first opens the menu; the label is then matched as text among the TextViews
        // under the menu layout, and the first match is tapped, so a missing label throws
        // IndexOutOfBoundsException.
        activity.findViewById(R.id.pictureinfo_rfab).performClick();
        List<TextView> items = new ArrayList<>();
        find(activity.findViewById(R.id.pictureinfo_rfal),
                v -> v instanceof TextView t && t.getText().toString().equals(activity.getString(label)), items);
        items.get(0).performClick();
    }

    /** Registers another app that handles the filter. */
    void handler(IntentFilter filter) {
        ComponentName app = new ComponentName("other.app", "other.app.Handler");
        // CATEGORY_DEFAULT is added because implicit startActivity only resolves against filters
        // that carry it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    String picture(int i) throws Exception {
        return activity.getAssets().list("picture")[i];
    }

    Bitmap asset(String name) throws Exception {
        try (InputStream in = activity.getAssets().open("picture/" + name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The bitmap shown on the detail page. */
    Bitmap shown() {
        ImageView view = activity.findViewById(R.id.fragment_pictureinfo_iv);
        // Expects a BitmapDrawable; any other drawable type fails with a ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    File saved(String name) {
        // Where a save is expected to land: the asset's own name inside the app's external
        // Pictures folder.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> void find(View v, Predicate<View> test, List<V> out) {
        // Preorder: a parent is tested and added before its children; the cast to V is left to the
        // caller's predicate.
        if (test.test(v)) out.add((V) v);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) find(g.getChildAt(i), test, out);
    }

    @Test
    public void j7GridShowsEachPictureInThreeColumns() throws Exception {
        List<ImageView> items = grid();
        String[] names = activity.getAssets().list("picture");
        assertEquals(names.length, items.size());
        // The first item's parent holds three children, one per column in a row.
        assertEquals(3, ((ViewGroup) items.get(0).getParent()).getChildCount());
        for (int i = 0; i < names.length; i++) {
            Bitmap bitmap = ((BitmapDrawable) items.get(i).getDrawable()).getBitmap();
            // sameAs compares size, configuration and pixels, so each grid cell must show its
            // asset undecoded-to-scale, in listing order.
            assertTrue(names[i], asset(names[i]).sameAs(bitmap));
        }
    }

    @Test
    public void j8DetailAtScreenSizeSetsWallpaper() throws Exception {
        // grid() is called twice here, but the activity is built only once; the overlay is found
        // through the root view.
        View overlay = grid().get(1).getRootView().findViewById(R.id.main_loading);
        grid().get(1).performClick();
        // idle() runs posted work without moving the clock, so the overlay is still showing until
        // 300 ms pass.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, overlay.getVisibility());
        AppHost.settle();

        Bitmap shown = shown();
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(screen);
        // One side must match the screen and the other fit inside it, as with aspect-kept scaling:
        // on a 1080 x 1920 screen, a 1080 x 540 bitmap passes through the first branch.
        assertTrue(shown.getWidth() == screen.x && shown.getHeight() <= screen.y
                || shown.getHeight() == screen.y && shown.getWidth() <= screen.x);
        // Compares the asset's corner pixel with the shown bitmap's centre pixel, to tell which
        // picture is on the page.
        assertEquals(asset(picture(1)).getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // The menu item labelled with the Image tab's string sets the wallpaper, reports it with
        // that label plus " ok", and hands over the same bitmap that is shown.
        menu(R.string.home_tab_image);
        AppHost.settle();
        assertEquals(activity.getString(R.string.home_tab_image) + " ok", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.sameAs(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)));

        // Back to the grid: the next opening shows the newly tapped picture, without the overlay.
        activity.onBackPressed();
        AppHost.settle();
        grid().get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second opening in the same run shows no overlay, yet it still loads the newly tapped
        // picture.
        assertEquals(View.GONE, overlay.getVisibility());
        AppHost.settle();
        assertEquals(asset(picture(2)).getPixel(0, 0), shown().getPixel(shown().getWidth() / 2, shown().getHeight() / 2));
    }

    @Test
    public void j9SaveShareRate() throws Exception {
        detail(0);
        File file = saved(picture(0));
        menu(R.string.photo_save);
        AppHost.settle();
        assertEquals(activity.getString(R.string.photo_save_path) + file.getAbsolutePath(),
                ShadowToast.getTextOfLatestToast());
        try (InputStream in = activity.getAssets().open("picture/" + picture(0))) {
            // The save must be a byte-for-byte copy of the asset, not a re-encoded bitmap.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }

        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("image/*");
        handler(send);
        menu(R.string.photo_share);
        AppHost.settle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The chooser wraps a SEND intent whose stream is a content URI under the file provider's
        // pictures path, named after the asset.
        assertEquals(Uri.parse("content://com.classic.popular.fileprovider/pictures/" + picture(0)),
                share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("https");
        handler(view);
        // The review item needs an https handler, which is registered just above, before a store
        // page can start.
        menu(R.string.nav_review);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.classic.popular"), store.getData());
    }

    @Test
    public void actionsRunOnceThenReportOrReopen() throws Exception {
        detail(0);
        File file = saved(picture(0));
        menu(R.string.photo_save);
        // A second tap while the first save is still queued only shows a wait toast; settle then
        // lets the single copy finish.
        menu(R.string.photo_save);
        assertEquals("Wait......", ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        assertTrue(file.exists());

        // A finished save reports the path again without copying.
        assertTrue(file.delete());
        // With the file deleted, a finished save still reports its path and does not copy again,
        // so the file stays missing.
        menu(R.string.photo_save);
        AppHost.settle();
        assertEquals(activity.getString(R.string.photo_save_path) + file.getAbsolutePath(),
                ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());

        // A finished share opens the chooser again.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("image/*");
        handler(send);
        menu(R.string.photo_share);
        AppHost.settle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Without settle, a second share tap reopens the chooser at once.
        menu(R.string.photo_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void uncopyableAssetReportsError() throws Exception {
        detail(0);
        PictureInfoFragment page = (PictureInfoFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Swaps in a picture whose asset does not exist, so every copy attempt fails.
        page.setPicture(new Picture("gone.png", "file:///android_asset/picture/gone.png", "picture/gone.png"));
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("image/*");
        handler(send);

        menu(R.string.photo_save);
        AppHost.settle();
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        menu(R.string.photo_share);
        AppHost.settle();
        // Share adds exactly one toast, an error, and starts nothing; save leaves no file behind.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(saved("gone.png").exists());
    }

    @Test
    public void rebuiltDetailReportsErrorOnMenuTap() throws Exception {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = controller.get();
        detail(0);
        // recreate() rebuilds the detail fragment, and the first menu tap then reports one error
        // toast.
        activity = controller.recreate().get();
        AppHost.settle();
        int toasts = ShadowToast.shownToastCount();
        menu(R.string.home_tab_image);
        AppHost.settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }
}
