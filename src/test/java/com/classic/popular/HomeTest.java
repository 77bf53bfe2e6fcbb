/*
 * Drives ActivityMain through Robolectric from start to finish: the loading overlay and tabs at
 * start, the Discover list filled from a local app-list server, the drawer items, back handling,
 * the privacy WebView page, detail openings and the app-list loader's retry and reuse. setUp
 * starts the server before any activity exists, and each test then builds the activity through
 * start() or through its own controller. The helpers that click or go back end with
 * AppHost.settle, so background loads and main-looper posts finish before the next assertion.
 * started() pops the app's started intents one at a time and checks that each is a VIEW intent.
 */
package com.classic.popular;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.classic.popular.adm.AppInfo;
import com.classic.popular.adm.AppListLoader;
import com.classic.popular.b.AudioInfoFragment;
import com.classic.popular.home.ActivityMain;
import com.classic.popular.home.AdManager;
import com.classic.popular.home.MyApplication;
import com.classic.popular.privacy.PrivacyPolicyFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AppListServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start, Discover, the drawer, back, the privacy page and ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String STORE = "https://play.google.com/store/apps/";
    static final String REVIEW = STORE + "details?id=com.classic.popular";

    HttpServer server;
    ActivityMain activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server bind any free port, and the bound port is read back so that the
        // static AdManager.appListServer points at this test's server; it must be set before the
        // activity is built, because loading starts at launch.
        server = AppListServer.start(0);
        AdManager.appListServer = "http://127.0.0.1:" + server.getAddress().getPort();
        // Gives MediaPlayer the real durations of the bundled sounds, which the Ring tab and the
        // detail page play.
        AppHost.registerSounds(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Something that opens https pages, so the app's resolveActivity checks find a handler. */
    void addBrowser() {
        // CATEGORY_DEFAULT is needed because implicit startActivity intents only match filters
        // that carry it; tests that skip addBrowser get no handler, so the app's resolveActivity
        // checks find nothing.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        var pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, filter);
    }

    void start() throws Exception {
        // setup() runs create, start, resume and visible in that order; settle then lets the
        // loading overlay go and the list request finish.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        AppHost.settle();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    Fragment page() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    String started() {
        // Returns null once no started intents are left, so a null from started() means the app
        // started nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) return null;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Tab index 0 is Ring, 1 is Image and 2 is Discover, as startShowsLoadingThenHome checks.
     */
    void tab(int index) throws Exception {
        ((ViewGroup) view(R.id.home_tab)).getChildAt(index).performClick();
        AppHost.settle();
    }

    View row(int list, int position) {
        // A null holder means the position is past the last bound row, and the Discover loops use
        // that as their end.
        RecyclerView.ViewHolder holder = ((RecyclerView) view(list)).findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The toolbar's navigation button. */
    void navigate(int toolbar) {
        Toolbar bar = view(toolbar);
        // The first ImageView child is taken to be the navigation button; this relies on no other
        // ImageView coming before it in the toolbar.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageView) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        fail("no navigation button");
    }

    void drawerItem(int index) throws Exception {
        ((ViewGroup) view(R.id.nav_view)).getChildAt(index).performClick();
        AppHost.settle();
    }

    void back() throws Exception {
        activity.onBackPressed();
        AppHost.settle();
    }

    AlertDialog exitDialog() {
        // Fails on an NPE instead of an assertion if no dialog has been shown at all.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    void press(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        AppHost.settle();
        // Each button must close the dialog as well as run its action.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startShowsLoadingThenHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The controller is advanced in steps, so the overlay can be checked as visible after
        // create alone and then as gone after resume and settle.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).create();
        activity = controller.get();
        assertEquals(View.VISIBLE, view(R.id.main_loading).getVisibility());
        controller.start().resume().visible();
        AppHost.settle();
        assertEquals(View.GONE, view(R.id.main_loading).getVisibility());
        assertTrue(view(R.id.home_toolbar).isShown());
        ViewGroup tabs = view(R.id.home_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("Ring", "Image", "Discover"), titles);
        assertTrue(view(R.id.rTones_recyclerView).isShown());
    }

    @Test
    public void discoverListsServerAppsAndOpensTheirStorePages() throws Exception {
        addBrowser();
        start();
        tab(2);
        assertTrue(view(R.id.adm_recyclerView).isShown());
        List<String> names = new ArrayList<>();
        // Reads rows until the first position with no holder; each row must already have its icon
        // drawable, so icons load during settle.
        for (int i = 0; row(R.id.adm_recyclerView, i) != null; i++) {
            View row = row(R.id.adm_recyclerView, i);
            names.add(((TextView) row.findViewById(R.id.adm_item_name)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.adm_item_icon)).getDrawable());
        }
        assertEquals(List.of("Ocean Waves", "Forest Birds", "Rain Drops", "Sunny Alarm", "Night Bells"), names);
        // Row 1 is "Forest Birds", so its store page carries that app's package.
        row(R.id.adm_recyclerView, 1).performClick();
        assertEquals(STORE + "details?id=com.example.forestbirds", started());
    }

    @Test
    public void discoverWithoutServerStaysEmpty() throws Exception {
        // With the server stopped before launch, the list is still shown but holds no row at all.
        server.stop(0);
        start();
        tab(2);
        assertTrue(view(R.id.adm_recyclerView).isShown());
        assertNull(row(R.id.adm_recyclerView, 0));
    }

    @Test
    public void drawerItems() throws Exception {
        addBrowser();
        start();
        // The expected started page for each drawer index: null for item 0 (the exit dialog,
        // dismissed without a button) and for item 2 (the privacy page, left with back).
        String[] pages = {null, STORE + "developer?id=Example+Developer", null, REVIEW};
        for (int i = 0; i < 4; i++) {
            // Each pass starts from a closed drawer, so every item must close the drawer after its
            // action.
            assertFalse(view(R.id.nav_view).isShown());
            navigate(R.id.home_toolbar);
            assertTrue(view(R.id.nav_view).isShown());
            drawerItem(i);
            if (i == 0) {
                exitDialog().dismiss();
            } else if (i == 2) {
                assertTrue(page() instanceof PrivacyPolicyFragment);
                back();
            }
            assertFalse(view(R.id.nav_view).isShown());
            assertEquals(pages[i], started());
        }
    }

    @Test
    public void backClosesDrawerElseAsksOnHomeElseLeavesDetail() throws Exception {
        addBrowser();
        start();
        navigate(R.id.home_toolbar);
        // With the drawer open, back only closes it and raises no dialog.
        back();
        assertFalse(view(R.id.nav_view).isShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        back();
        // On the home page back asks first; the positive button opens the review page and the
        // activity stays open.
        press(exitDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(REVIEW, started());
        row(R.id.rTones_recyclerView, 0).performClick();
        AppHost.settle();
        assertTrue(page() instanceof AudioInfoFragment);
        // On a detail page back returns to the tabs without finishing; only the negative button of
        // the home exit dialog finishes the activity.
        back();
        assertTrue(view(R.id.home_tab).isShown());
        assertTrue(view(R.id.rTones_recyclerView).isShown());
        assertFalse(activity.isFinishing());
        back();
        press(exitDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeLinksWithoutHandlerStartNothing() throws Exception {
        // No browser is registered here, so the row click, drawer items 1 and 3 and the dialog's
        // positive button all start nothing, and the positive button does not finish the activity
        // either.
        start();
        tab(2);
        row(R.id.adm_recyclerView, 0).performClick();
        navigate(R.id.home_toolbar);
        drawerItem(1);
        navigate(R.id.home_toolbar);
        drawerItem(3);
        back();
        press(exitDialog(), AlertDialog.BUTTON_POSITIVE);
        assertNull(started());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void privacyPage() throws Exception {
        start();
        navigate(R.id.home_toolbar);
        drawerItem(2);
        WebView web = view(R.id.security_webView);
        assertEquals(AdManager.privacyPolicyUrl, shadowOf(web).getLastLoadedUrl());
        View bar = view(R.id.pri_pbar);
        assertTrue(bar.isShown());
        // The client's callbacks are called by hand: onPageFinished hides the progress bar, and
        // onPageStarted shows it again.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, AdManager.privacyPolicyUrl);
        assertEquals(View.GONE, bar.getVisibility());
        // A link inside the page returns true and is loaded in the same WebView, not handed to
        // another app.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://policy.example/terms.html"));
        assertEquals("http://policy.example/terms.html", shadowOf(web).getLastLoadedUrl());
        client.onPageStarted(web, "http://policy.example/terms.html", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        navigate(R.id.security_toolbar);
        AppHost.settle();
        // The toolbar's navigation button removes the privacy page, so its WebView is gone and the
        // Ring list is back.
        assertNull(view(R.id.security_webView));
        assertTrue(view(R.id.rTones_recyclerView).isShown());
    }

    @Test
    public void detailOpeningsShowLoadingEveryOtherTimeAndBannerHides() throws Exception {
        start();
        View loading = view(R.id.main_loading);
        // Opening i shows the loading overlay only when i is even: openings 0 and 2 show it, 1 and
        // 3 do not.
        for (int i = 0; i < 4; i++) {
            row(R.id.rTones_recyclerView, i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page() instanceof AudioInfoFragment);
            assertEquals("opening " + i, i % 2 == 0 ? View.VISIBLE : View.GONE, loading.getVisibility());
            // After 300 ms on the looper clock, and then settle, the overlay is gone in every case
            // and the detail banner stays hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            AppHost.settle();
            assertEquals(View.GONE, loading.getVisibility());
            assertEquals(View.GONE, view(R.id.audio_adbanner).getVisibility());
            back();
        }
    }

    @Test
    public void appListLoaderRetriesAfterBadReplyThenKeepsItsList() throws Exception {
        String base = AdManager.appListServer;
        List<List<AppInfo>> answers = new ArrayList<>();
        AppListLoader loader = new AppListLoader(RuntimeEnvironment.getApplication());
        // A path the server does not answer gives a bad reply, and load delivers nothing; the same
        // loader must still fetch on its next call.
        AdManager.appListServer = base + "/missing";
        loader.load(answers::add);
        AppHost.settle();
        assertTrue(answers.isEmpty());
        AdManager.appListServer = base;
        loader.load(answers::add);
        AppHost.settle();
        AppInfo first = answers.get(0).get(0);
        assertEquals(5, answers.get(0).size());
        assertEquals("com.example.oceanwaves", first.getPackageName());
        // The icon path in the reply is resolved against the server's base URL.
        assertEquals(base + "/what/upload/ocean.png", first.getIconUrl());
        server.stop(0);
        // With the server stopped and no settle before the assertions, the list comes back at once
        // as the same instance as before, so a loaded list is reused without a new request.
        loader.load(answers::add);
        assertEquals(2, answers.size());
        assertSame(answers.get(0), answers.get(1));
        assertEquals(5, answers.get(1).size());
    }
}
