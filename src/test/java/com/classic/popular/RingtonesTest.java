/*
 * Covers the Ring tab: rows built from the bundled sounds, looped preview through the list
 * fragment's private MediaPlayer, and the detail actions that set ringtone, notification and
 * contact tones, save, share and open the developer page behind the storage, contacts and
 * write-settings permission flows. Permission requests, settings screens and the contact picker
 * are answered by hand: next() pops the activity started for a result, and back() feeds a result
 * into the activity and then settles. Every test starts from the activity built in start(), with
 * sound durations registered and media provider rows recorded by the shadow resolver, so inserts
 * and updates can be inspected.
 */
package com.classic.popular;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.classic.popular.audio.RingtoneItem;
import com.classic.popular.audio.RingtonesFragment;
import com.classic.popular.b.MediaSaver;
import com.classic.popular.home.ActivityMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    Application app = RuntimeEnvironment.getApplication();
    ActivityMain activity;

    @Before
    public void start() throws Exception {
        AppHost.registerSounds(app);
        // The app's MediaStore rows are path-based (_data, before scoped storage): the plain
        // resolver records them, in place of Robolectric's scoped-storage MediaStore.
        ShadowContentResolver.registerProviderInternal("media", null);
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        AppHost.settle();
    }

    View row(int i) {
        // The list's first child is a container whose children are the rows; getChildAt returns
        // null past the last row, which listShowsEachSound relies on.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.rTones_recyclerView)).getChildAt(0)).getChildAt(i);
    }

    int icon(View view) {
        // The resource id that the background was inflated from tells the play icon from the pause
        // icon.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    void open(int i) {
        row(i).performClick();
        // 300 ms on the looper clock lets the delayed detail opening run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        AppHost.settle();
    }

    IntentForResult next() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Returns from a started screen (no data: the settings screens' back). */
    void back(IntentForResult started, Intent data) throws Exception {
        // A null data intent is sent as result 0 (RESULT_CANCELED), the way a settings screen left
        // with back returns; any data is sent as -1 (RESULT_OK).
        shadowOf(activity).receiveResult(started.intent, data == null ? 0 : -1, data);
        AppHost.settle();
    }

    /** Answers the app's pending runtime-permission request. */
    void answer(String permission, boolean granted) throws Exception {
        IntentForResult request = next();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.getAction());
        // The grant is made before the result is delivered, so the app's re-check on return
        // already sees it.
        if (granted) shadowOf(app).grantPermissions(permission);
        back(request, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? 0 : -1}));
    }

    void handler(String action, String scheme) throws Exception {
        // The action doubles as the class name, so each action gets its own component.
        ComponentName c = new ComponentName("other.app", action);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme.contains("/")) f.addDataType(scheme); else f.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    void writeSettings(int mode) {
        // Sets the write-settings app-op for this uid and package; tests use MODE_ERRORED to
        // refuse it and MODE_ALLOWED to grant it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    void positive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when the latest dialog is closed; with no dialog shown at all, this throws an NPE.
        return d.isShowing() ? shadowOf(d).getMessage().toString() : null;
    }

    Object source(String name) throws Exception {
        AssetFileDescriptor fd = app.getAssets().openFd("mysounds/" + name);
        // Built the same way as in AppHost.registerSounds, so it equals the data source that the
        // player was given.
        return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
    }

    ShadowContentResolver resolver() {
        return shadowOf(app.getContentResolver());
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    Uri tone(int type) {
        // Reads the system's current default for that type; null while none has been set.
        return RingtoneManager.getActualDefaultRingtoneUri(app, type);
    }

    RoboCursor cursor(String column, Object value) {
        // A one-row, one-column cursor, enough for the app's single lookups by id or display name.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(column));
        cursor.setResults(new Object[][]{{value}});
        return cursor;
    }

    MediaPlayer player() throws Exception {
        // The player is a private field, so it is read by reflection from the RingtonesFragment,
        // found among the child fragments of each top-level fragment.
        Field f = RingtonesFragment.class.getDeclaredField("player");
        f.setAccessible(true);
        for (android.app.Fragment home : activity.getFragmentManager().getFragments())
            for (android.app.Fragment page : home.getChildFragmentManager().getFragments())
                if (page instanceof RingtonesFragment) return (MediaPlayer) f.get(page);
        throw new AssertionError("no ringtone list");
    }

    @Test
    public void listShowsEachSound() {
        // Each row: name, duration as mm:ss, size in kb and background colour; four sounds, so
        // row(4) must be null.
        String[][] rows = {{"Beep", "00:01", "15 kb", "#FF557262"}, {"Bell", "00:02", "31 kb", "#FF385B6D"},
                {"Chime", "00:03", "46 kb", "#FF16A674"}, {"Ding", "00:01", "23 kb", "#FF9E659D"}};
        for (int i = 0; i < rows.length; i++) {
            View row = row(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.rtones_item_name)).getText());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.rtones_item_duration)).getText());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.rtones_item_size)).getText());
            assertEquals(Color.parseColor(rows[i][3]), ((ColorDrawable) row.findViewById(R.id.rtones_item_rl).getBackground()).getColor());
        }
        assertNull(row(4));
    }

    @Test
    public void playButtonPreviewsLoopedAndMovesBetweenRows() throws Exception {
        View bell = row(1).findViewById(R.id.rtones_item_play);
        View chime = row(2).findViewById(R.id.rtones_item_play);
        // The first tap plays bell.wav on a loop and swaps its button to the pause icon.
        bell.performClick();
        MediaPlayer player = player();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(source("bell.wav"), shadowOf(player).getDataSource());
        assertEquals(R.drawable.ic_pause, icon(bell));

        // A tap on another row reuses the same player for the new sound and puts the play icon
        // back on the old row.
        chime.performClick();
        assertTrue(player.isPlaying());
        assertEquals(source("chime.wav"), shadowOf(player).getDataSource());
        assertEquals(R.drawable.ic_paly, icon(bell));
        assertEquals(R.drawable.ic_pause, icon(chime));

        // A tap on the playing row pauses it.
        chime.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_paly, icon(chime));
    }

    @Test
    public void lostAudioFocusPausesAndShowsPlayIcon() throws Exception {
        View bell = row(1).findViewById(R.id.rtones_item_play);
        bell.performClick();
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest()
                .listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_paly, icon(bell));
    }

    @Test
    public void setsRingtoneAfterStorageAndWriteSettingsGrants() throws Exception {
        writeSettings(AppOpsManager.MODE_ERRORED);
        handler(Settings.ACTION_MANAGE_WRITE_SETTINGS, "package");
        open(0);
        click(R.id.audio_rt);
        answer(STORAGE, true);
        // With storage granted but write settings refused, the explanation dialog's message ends
        // with the settings action; its OK opens that screen for this package.
        assertTrue(dialogText().endsWith(Settings.ACTION_MANAGE_WRITE_SETTINGS));
        positive();
        IntentForResult settings = next();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.classic.popular", settings.intent.getDataString());
        // Back without the grant: explained again.
        back(settings, null);
        // Returning without the grant leaves the ringtone unset and explains again.
        assertNull(tone(RingtoneManager.TYPE_RINGTONE));
        assertTrue(dialogText().endsWith(Settings.ACTION_MANAGE_WRITE_SETTINGS));
        positive();
        settings = next();
        writeSettings(AppOpsManager.MODE_ALLOWED);
        back(settings, null);

        assertEquals(Environment.getExternalStorageDirectory() + "/com.classic.popular/Beep.wav",
                resolver().getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        Uri entry = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1");
        // The shadow insert hands back row 1, so the ringtone is the media URI ending in /1.
        assertEquals(entry, tone(RingtoneManager.TYPE_RINGTONE));
        assertEquals("Ring OK", toast());

        // Both grants held: the notification is set at once, on the row the store now holds.
        resolver().setCursor(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor("_id", 1L));
        click(R.id.audio_nt);
        assertEquals("Notification OK", toast());
        assertEquals(entry, tone(RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(1, resolver().getInsertStatements().size());
    }

    @Test
    public void setsContactRingtone() throws Exception {
        handler(Intent.ACTION_PICK, "content");
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        resolver().setCursor(contact, cursor(ContactsContract.Contacts.DISPLAY_NAME, "Ann"));
        open(2);
        click(R.id.audio_ct);
        // Storage is asked first and contacts second; each request must be answered before the
        // next is started.
        answer(STORAGE, true);
        answer(Manifest.permission.WRITE_CONTACTS, true);
        IntentForResult pick = next();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        // The picked contact comes back as the result's data; its display name is served by the
        // cursor set above.
        back(pick, new Intent().setData(contact));

        ShadowContentResolver.UpdateStatement update = resolver().getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1",
                update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertEquals("Contact ringtone OK", toast());
    }

    @Test
    public void savesSharesAndOpensDeveloperPage() throws Exception {
        // Storage is granted beforehand, so save runs without a request.
        shadowOf(app).grantPermissions(STORAGE);
        handler(Intent.ACTION_SEND, "audio/*");
        handler(Intent.ACTION_VIEW, "https");
        open(1);
        click(R.id.audio_save);
        File saved = new File(Environment.getExternalStorageDirectory(), "com.classic.popular/Bell.wav");
        assertEquals("Saved to: " + saved, toast());
        // The copy must have the asset's full length.
        assertEquals(app.getAssets().openFd("mysounds/bell.wav").getLength(), saved.length());

        click(R.id.audio_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Shared through the file provider's external root, at the same relative path that save
        // wrote to.
        assertEquals(Uri.parse("content://com.classic.popular.fileprovider/external/com.classic.popular/Bell.wav"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(R.id.audio_dp);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void refusedPermissionExplainsThenAsksAgainOrOpensAppSettings() throws Exception {
        handler(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package");
        open(0);
        // Refused once: the explanation's OK asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        click(R.id.audio_save);
        answer(STORAGE, false);
        assertTrue(dialogText().endsWith(STORAGE));
        positive();
        // Refused for good: the OK opens the app's settings, and the return re-checks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        answer(STORAGE, false);
        positive();
        IntentForResult settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        back(settings, null);
        assertTrue(dialogText().endsWith(STORAGE));
        positive();
        settings = next();
        shadowOf(app).grantPermissions(STORAGE);
        back(settings, null);
        assertTrue(toast().startsWith("Saved to: "));
    }

    @Test
    public void failedCopyShowsError() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Selects an item whose asset does not exist, so the copy fails with an error toast and
        // leaves no file.
        activity.onItemSelected(new RingtoneItem(true, false, 0, "Gone.wav", "mysounds/gone.wav", 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(R.id.audio_save);
        assertEquals("error", toast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.classic.popular/Gone.wav").exists());
    }

    @Test
    public void twoSavesBeforeTheCopiesRunEachCopyTheirOwnSound() throws Exception {
        // The paused executor holds both AsyncTasks until runAll, so both saveAudio calls return
        // before either copy starts.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        List<Integer> results = new ArrayList<>();
        MediaSaver saver = new MediaSaver(activity, results::add);
        saver.saveAudio(new RingtoneItem(true, false, 0, "Beep.wav", "mysounds/beep.wav", 0, 0), 1111, null);
        saver.saveAudio(new RingtoneItem(true, false, 1, "Bell.wav", "mysounds/bell.wav", 0, 0), 1111, null);
        background.runAll();
        AppHost.settle();
        // The callback gets each task's request code once, 1111 for both.
        assertEquals(List.of(1111, 1111), results);
        for (String name : new String[]{"beep", "bell"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "com.classic.popular/"
                    + Character.toUpperCase(name.charAt(0)) + name.substring(1) + ".wav");
            // Each file matches its own asset's length, so the two queued tasks did not share or
            // overwrite each other's item.
            assertEquals(app.getAssets().openFd("mysounds/" + name + ".wav").getLength(), file.length());
        }
    }
}
