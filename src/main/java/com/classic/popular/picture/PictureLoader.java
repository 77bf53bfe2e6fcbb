/*
 * Lists the files under the app's picture asset folder as Picture objects and hands them to a
 * callback. The pictures field acts as a cache: a non-empty list is returned synchronously.
 * Otherwise an AsyncTask lists the assets on a background thread and delivers the new list on the
 * main thread through onPostExecute. Each loader keeps its own cache, bound to the Context it was
 * given.
 */
package com.classic.popular.picture;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureLoader {

    List<Picture> pictures = new ArrayList<>();
    Context context;

    public PictureLoader(Context context) {
        this.context = context;
    }

    public void loadPictures(final PictureLoadCallback callback) {
        // An empty list, including one left by a failed listing, counts as not loaded, so the next
        // call lists the assets again.
        if (pictures.size() > 0) {
            callback.onPicturesLoaded(pictures);
        } else {
            // execute() passes no arguments, so strings is empty and listPictures ignores it.
            new AsyncTask<String, Integer, List<Picture>>() {
                @Override
                protected List<Picture> doInBackground(String... strings) {
                    return listPictures(strings);
                }

                @Override
                protected void onPostExecute(List<Picture> pictures) {
                    deliverPictures(pictures);
                }

                protected List<Picture> listPictures(String... strings) {
                    AssetManager am = context.getAssets();
                    // A fresh list, so a second load neither repeats the pictures nor changes the
                    // list that an earlier load handed out.
                    pictures = new ArrayList<>();
                    try {
                        String[] files = am.list("picture");
                        for (int i = 0; i < files.length; i++) {
                            pictures.add(new Picture(files[i], "file:///android_asset/picture/" + files[i], "picture/" + files[i]));
                        }
                    } catch (IOException e) {
                        // On IOException the stack trace is printed and the list built so far,
                        // possibly empty, is still returned and delivered.
                        e.printStackTrace();
                    }
                    return pictures;
                }

                protected void deliverPictures(List<Picture> pictures) {
                    // super.onPostExecute runs before the callback; the list passed on is the one
                    // listPictures returned, which is also the new value of the pictures field.
                    super.onPostExecute(pictures);
                    callback.onPicturesLoaded(pictures);
                }
            }.execute();
        }
    }

    public interface PictureLoadCallback {
        void onPicturesLoaded(List<Picture> pictures);
    }
}
