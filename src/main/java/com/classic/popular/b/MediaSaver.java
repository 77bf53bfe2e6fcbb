/*
 * Applies an audio item to the device in one of three ways. It can save the item to external
 * storage and have it media-scanned, share it through a chooser, or register it in the media store
 * and set it as a default sound or as a contact's ringtone. saveAudio first makes sure a real file
 * path exists, copying an asset into the package folder on a background task when needed, and then
 * applyAudio branches on the type code. Outcomes return through ResultListener, with 4444 meaning
 * failure. The scanner, the output file, the content values and the result URIs are fields reused
 * across calls.
 */
package com.classic.popular.b;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.classic.popular.audio.RingtoneItem;

public class MediaSaver {

    Context context;

    ResultListener listener;

    ContentResolver resolver;
    /**
     * Media-store URI of the last item applied, either found or inserted in applyAudio.
     */
    Uri ringtoneUri = null;
    /**
     * Kept as a field so that its own client callbacks can scan and disconnect through it.
     */
    MediaScannerConnection scanner;

    /**
     * The package-named folder under the external storage root, built once and then reused.
     */
    File appDir;
    File outputFile;

    /**
     * Cleared before each use, because both the media insert and the contact update fill it.
     */
    ContentValues values = new ContentValues();
    Uri shareUri;

    public MediaSaver(Context context, ResultListener listener) {
        this.context = context;

        resolver = context.getContentResolver();

        this.listener = listener;
    }

    /**
     * Does nothing for a null item. Asset items are copied first and applied from the copy's path
     * when the callback fires, which may come later on the main thread. Other items are applied
     * from their own path straight away.
     */
    public void saveAudio(final RingtoneItem audioItem, final int type, final Uri personUri) {
        if (audioItem != null) {
            if (audioItem.isAsset()) {
                copyAssetToStorage(audioItem.getFilePath(), audioItem.getFileName(), new PathCallback() {
                    @Override
                    public void onPathReady(String path) {
                        applyAudio(path, audioItem.getFileName(), type, personUri);
                    }
                });
            } else {
                applyAudio(audioItem.getFilePath(), audioItem.getFileName(), type, personUri);
            }
        }
    }

    // 1111 save, 3333 share, 22 contact ringtone, otherwise a RingtoneManager type
    void applyAudio(final String path, final String name, final int type, final Uri personUri) {
        // Lookups and inserts both go to the external audio table of the media store.
        Uri mUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        try {
            // Save reports success as soon as the scan connection is requested, not when the scan
            // finishes.
            if (type == 1111) {
                scanner = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        try {
                            scanner.scanFile(path, null);
                        } catch (Exception e) { }
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        scanner.disconnect();
                    }
                });
                scanner.connect();

                listener.onResult(type);
            } else if (type == 3333) {
                Intent share = new Intent(Intent.ACTION_SEND);

                // From API 24 a file URI may not leave the app, so a FileProvider URI under the
                // package's fileprovider authority is used, with read and write grants.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    shareUri = Uri.parse("file://" + path);
                }

                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                share.setType("audio/*");

                // When sharing succeeds, no result is sent to the listener; only an exception in
                // this branch reports 4444.
                if (share.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(Intent.createChooser(share, "Share"));
                }
            } else {
                // Looks for an existing row whose data column equals the path, so the same file is
                // not inserted twice. The first column of the match is read as the id appended to
                // the table URI.
                Cursor cursor = resolver.query(mUri, null, MediaStore.MediaColumns.DATA + "=?",
                        new String[] { path }, null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    ringtoneUri = ContentUris.withAppendedId(mUri, cursor.getLong(0));

                    cursor.close();
                } else {
                    if (cursor != null) cursor.close();
                    // Without a match, a new row holding just the path and the name as its title
                    // is inserted, and the returned URI is used.
                    values.clear();
                    values.put(MediaStore.MediaColumns.DATA, path);
                    values.put(MediaStore.MediaColumns.TITLE, name);

                    ringtoneUri = resolver.insert(mUri, values);
                }

                // 22 stores the URI as the picked contact's custom ringtone. Any other code goes
                // to RingtoneManager as the type, so 2 sets the default notification sound.
                if (type == 22) {
                    values.clear();
                    values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, ringtoneUri.toString());
                    resolver.update(personUri, values, null, null);
                } else {
                    RingtoneManager.setActualDefaultRingtoneUri(context, type, ringtoneUri);
                }

                listener.onResult(type);
            }
        } catch (Exception e) {
            e.printStackTrace();

            listener.onResult(4444);
        }
    }

    /**
     * Copies the asset only when the target file is missing or empty. An existing non-empty file
     * is reused at once, so an asset with the same name is not copied again.
     */
    void copyAssetToStorage(final String assetPath, final String entryName, final PathCallback callback) {
        if (appDir == null) {
            appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + context.getPackageName());
        }
        if (!appDir.mkdirs()) appDir.mkdirs();

        outputFile = new File(appDir, entryName);
        // The background copy uses its own file, as the shared field may move on to a later item.
        final File target = outputFile;
        if (outputFile != null && outputFile.exists()
                && outputFile.length() > 0) {
            callback.onPathReady(outputFile.getAbsolutePath());
        } else {
            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    try (InputStream inputStream = context.getResources().getAssets().open(assetPath);
                         FileOutputStream fileOutputStream = new FileOutputStream(target)) {

                        // Copies in 1024-byte chunks until read returns no more bytes.
                        byte[] buffer = new byte[1024];
                        int length;

                        while ((length = inputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, length);
                        }

                        fileOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A part-written file must not pass as a copy, now or on a later call.
                        target.delete();
                    }

                    return target.getAbsolutePath();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // Success is judged only by a non-empty output file, because doInBackground
                    // returns the path even when the copy throws; a failed copy deletes the file.
                    if (target.exists() && target.length() > 0) {
                        callback.onPathReady(s);
                    } else {
                        listener.onResult(4444);
                    }
                }
            }.execute();
        }
    }

    /**
     * Receives the type code on success and 4444 on failure.
     */
    public interface ResultListener {
        void onResult(int result);
    }

    /**
     * Called with the path of a non-empty copy, either immediately or after the background copy
     * finishes.
     */
    interface PathCallback {
        void onPathReady(String path);
    }

}
