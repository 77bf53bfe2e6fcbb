/*
 * Builds a RingtoneItem for each file under the mysounds asset folder on an AsyncTask and returns
 * the list through RingtoneLoadCallback. Each file is opened once: a short-lived MediaPlayer reads
 * its duration, and the descriptor gives its size. The display name joins R.array.names at the
 * same index with the file's last four characters, so that array needs at least as many entries as
 * there are files.
 */
package com.classic.popular.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.classic.popular.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  这个类用于加载本Apk assets目录下，专用于放置要可选铃声的音频文件。
 */

public class RingtoneLoader {
    Context context;
    AssetManager assets;
    String[] fileNames;
    String[] names;
    private String extension;
    AssetFileDescriptor fd;
    MediaPlayer player;
    RingtoneItem currentItem;
    /**
     * Cache of the last load; a non-empty list is returned directly by the next load without
     * touching the assets.
     */
    List<RingtoneItem> items = new ArrayList<>();

    public RingtoneLoader(Context context){
        this.context = context;
        this.assets = context.getAssets();
        this.names = context.getResources().getStringArray(R.array.names);
    }
    public void load(RingtoneLoadCallback callback){
        // Cached items reach the callback synchronously; the task path delivers them in
        // onPostExecute.
        if (items.size()>0) callback.onLoaded(items);
        else new AsyncTask<String,Integer,List<RingtoneItem>>(){

            @Override
            protected List<RingtoneItem> doInBackground(String[] params) {
                // Any failure, such as a file MediaPlayer cannot prepare, ends the loop. items
                // then holds only the entries added before it and is still delivered.
                try {
                    fileNames = assets.list("mysounds");
                    // A fresh list, so a second load neither repeats the items nor changes the
                    // list that an earlier load handed out.
                    items = new ArrayList<>();
                    for (int i=0;i<fileNames.length;i++){
                        // 获取各个音频文件的文件描述对象
                        fd = assets.openFd("mysounds/"+ fileNames[i]);
                        // 为获取文件的时长，创建MP 实例 来获取当前入参音频描述对象的时长。
                        player = new MediaPlayer();
                        player.reset();
                        player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
                        player.prepare();
                        extension = fileNames[i];
                        // Keeps the last four characters, so ring01.mp3 gives .mp3, which is
                        // appended to names[i].
                        extension = extension.substring(extension.length()-4,extension.length());
                        // 创建列表项
                        currentItem = new RingtoneItem(true,false,i,names[i]+extension,"mysounds/"+ fileNames[i],player.getDuration(),fd.getLength());
                        items.add(currentItem);
                        player.release();
                        player = null;
                        fd.close();
                    }
                }catch (Exception e){e.printStackTrace();}

                return items;
            }

            @Override
            protected void onPostExecute(List<RingtoneItem> param) {
                super.onPostExecute(param);
                callback.onLoaded(param);
            }
        }.execute();
    }

    public interface RingtoneLoadCallback{
        void onLoaded(List<RingtoneItem> items);
    }
}
