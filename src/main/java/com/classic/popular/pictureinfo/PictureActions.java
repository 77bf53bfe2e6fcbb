/*
 * Performs the wallpaper, save, share and store-page actions for pictures shown in one activity,
 * and reports outcomes to the OnResultListener as PictureInfoConstants codes. The wallpaper path
 * first loads a bitmap through the e_2 request chain and then hands it to its task. Save and share
 * both copy the asset with saveToFile and write the same savedPath field, so the path seen by a
 * finished share may come from a later save. Methods are meant for the main thread, because
 * AsyncTask.execute and startActivity are called directly.
 */
package com.classic.popular.pictureinfo;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.a.a.e_2;
import com.a.a.g.a.f;
import com.a.a.g.e;
import com.classic.popular.picture.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs the picture actions for one activity. Each action uses a single AsyncTask, which can
 * execute only once. After it finishes, later calls only report the earlier result, except that a
 * failed save gets a new task.
 */
public class PictureActions {
    /**
     * Assigned only in the load callback once wallpaperTask has finished; while it is null, every
     * setWallpaper call loads the image by URL again.
     */
    Bitmap wallpaperBitmap;
    Activity activity;
    WallpaperManager wallpaperManager;
    e requestOptions;
    /**
     * Resolved lazily by saveToFile and then kept; stays null when the activity reports no
     * external pictures directory.
     */
    File picturesDir;
    File savedFile;
    /**
     * Written in the background by saveTask and by shareTask, and read in their onPostExecute and
     * in sharePicture's finished branch; null means the last copy failed.
     */
    String savedPath;
    /**
     * Each task is built on first use and, but for a failed save, never reset.
     */
    AsyncTask wallpaperTask;
    AsyncTask saveTask;
    AsyncTask shareTask;
    PictureInfoConstants.OnResultListener listener;

    /**
     * Stores the collaborators only; the WallpaperManager and each task are created on the first
     * call of their action.
     */
    public PictureActions(Activity act,
                          e options,
                          PictureInfoConstants.OnResultListener li) {
        activity = act;
        requestOptions = options;
        listener = li;
    }

    public void setWallpaper(String url) {
        if (wallpaperTask == null) {
            wallpaperManager = WallpaperManager.getInstance(activity);
            wallpaperTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    // params[0] is the bitmap that the load callback or the else branch below
                    // passed to execute.
                    try {
                        wallpaperManager.setBitmap((Bitmap) params[0]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return params[0];
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    listener.onResult(PictureInfoConstants.STATUS_SUCCESS);
                }
            };
        }

        // Trace for a fresh instance: the first call loads and finds the task PENDING, so it
        // executes; the second call loads again, finds it FINISHED, keeps the bitmap and reports
        // success; from the third call on, the load is skipped.
        if (wallpaperBitmap == null) {
            e_2.a(activity)
                    .f()
                    .a(requestOptions)
                    .a(url)
                    .a(new f<Bitmap>() {
                        @Override
                        public void a(Bitmap resource, com.a.a.g.b.b_2<? super Bitmap> transition) {
                            // A finished task means the wallpaper was already applied, so the new
                            // bitmap is only kept, not applied again.
                            if (wallpaperTask.getStatus() == AsyncTask.Status.FINISHED) {
                                if (wallpaperBitmap == null) {
                                    wallpaperBitmap = resource;
                                }
                                listener.onResult(PictureInfoConstants.STATUS_SUCCESS);
                            } else if (wallpaperTask.getStatus() == AsyncTask.Status.RUNNING) {
                                listener.onResult(PictureInfoConstants.STATUS_LOADING);
                            } else {
                                // Reached only while the task is PENDING, which is the one state
                                // in which AsyncTask allows execute.
                                wallpaperTask.execute(resource);
                            }
                        }
                    });
        } else {
            if (wallpaperTask.getStatus() == AsyncTask.Status.FINISHED) {
                listener.onResult(PictureInfoConstants.STATUS_SUCCESS);
            } else if (wallpaperTask.getStatus() == AsyncTask.Status.RUNNING) {
                listener.onResult(PictureInfoConstants.STATUS_LOADING);
            } else {
                wallpaperTask.execute(wallpaperBitmap);
            }
        }
    }

    void savePicture(Picture picture) {
        if (saveTask == null) {
            saveTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    // The task captures the picture from the call that built it, so later calls
                    // with another Picture reuse it until a failed save clears the task.
                    savedPath = saveToFile(picture);
                    return savedPath;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (savedPath != null) {
                        // The completion callback is empty, so STATUS_SAVED is reported without
                        // waiting for the media scan to finish.
                        MediaScannerConnection.scanFile(activity,
                                new String[]{savedPath},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });
                        listener.onResult(PictureInfoConstants.STATUS_SAVED);
                    } else {
                        // Clearing the task makes the next savePicture build and execute a fresh
                        // one, because a finished AsyncTask cannot run again.
                        saveTask = null;
                        listener.onResult(PictureInfoConstants.STATUS_ERROR);
                    }
                }
            };
        }

        // Once saved, the task is not rerun and STATUS_SAVED is reported again.
        if (saveTask.getStatus() == AsyncTask.Status.FINISHED) {
            listener.onResult(PictureInfoConstants.STATUS_SAVED);
        } else if (saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            listener.onResult(PictureInfoConstants.STATUS_LOADING);
        } else {
            saveTask.execute();
        }
    }

    public void sharePicture(Picture picture) {
        // Unlike saveTask, this task is kept after a failure; later calls then take the FINISHED
        // branch, which reads whatever savedPath holds at that time.
        if (shareTask == null) {
            shareTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    savedPath = saveToFile(picture);
                    return savedPath;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (savedPath != null) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        Uri uri = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(
                                    activity,
                                    activity.getPackageName() + ".fileprovider",
                                    new File(savedPath)
                            );
                            // The grant flags let the app the user picks open the content URI.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            uri = Uri.parse("file://" + savedPath);
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/*");
                        // When no app handles ACTION_SEND, nothing is started and no status is
                        // reported.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(Intent.createChooser(intent, "Share"));
                        }
                    } else {
                        // The share task is not cleared, so a retry goes through the FINISHED
                        // branch and, while savedPath is still null, shows nothing.
                        listener.onResult(PictureInfoConstants.STATUS_ERROR);
                    }
                }
            };
        }

        // Repeats the onPostExecute steps with the current savedPath instead of copying the file
        // again.
        if (shareTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (savedPath != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                            activity,
                            activity.getPackageName() + ".fileprovider",
                            new File(savedPath)
                    );
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    uri = Uri.parse("file://" + savedPath);
                }
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(Intent.createChooser(intent, "Share"));
                }
            }
        } else if (shareTask.getStatus() == AsyncTask.Status.RUNNING) {
            listener.onResult(PictureInfoConstants.STATUS_LOADING);
        } else {
            shareTask.execute();
        }
    }

    // Copies the picture's asset into the app's pictures directory and
    // returns the file path, or null if copying fails
    String saveToFile(Picture picture) {
        // getExternalFilesDir returns null when shared storage is unavailable, which leaves
        // picturesDir null.
        if (picturesDir == null
                && activity != null
                && activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null) {
            try {
                picturesDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        .getAbsolutePath());
            } catch (Exception e) {
            }
        }
        if (picturesDir != null) {
            // The return value of mkdirs is ignored; if the directory is missing, the failure
            // shows up as an IOException from FileOutputStream below.
            picturesDir.mkdirs();
        }
        try {
            // The file name is picture.getName(). PictureInfoFragment builds the same path for
            // its toast.
            savedFile = new File(picturesDir, picture.getName());
        } catch (Exception e) {
        }
        // An existing file with that name is returned as is, so repeated saves and shares after
        // the first successful copy skip the copy.
        if (savedFile.exists()) {
            return savedFile.getAbsolutePath();
        }

        // Copies the asset at picture.getAssetPath() in 1024-byte chunks. read returns -1 at the
        // end of the stream, which ends the loop. E.g. a 2500-byte asset is written as 1024 + 1024 + 452.
        try (InputStream inputStream = activity.getResources().getAssets().open(picture.getAssetPath());
             FileOutputStream outputStream = new FileOutputStream(savedFile)) {
            int len;
            byte[] bytes = new byte[1024];
            while ((len = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, len);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException makes the result null, which both tasks report as STATUS_ERROR, and
            // drops a part-written file, which would otherwise be returned as is later.
            savedFile.delete();
            return null;
        }
        return savedFile.getAbsolutePath();
    }

    /**
     * Opens the Play Store listing for this app's package; if no app handles the view intent,
     * nothing happens and the listener is not called.
     */
    public void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
