/*
 * Holds one ringtone's file name, asset path, duration, byte size and whether it is marked as
 * playing.
 */
package com.classic.popular.audio;

public class RingtoneItem {
    int index;
    String fileName;
    String filePath;
    long duration;
    String name;
    long size;
    boolean asset;
    boolean playing;

    public RingtoneItem(boolean asset,boolean playing,int index, String name, String filePath, long duration, long size){
        this.index = index;
        this.playing = playing;
        this.asset = asset;
        // The name argument is stored as fileName; the name field stays unset until getName
        // derives it.
        this.fileName = name;
        this.filePath = filePath;
        this.duration = duration;
        this.size = size;
    }

    public boolean isAsset() {
        return asset;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setPlaying(boolean playing){
        this.playing = playing;
    }

    public long getSize(){return size;}

    public String getName() {
        // Drops the last four characters, so Bell.mp3 gives Bell; a fileName shorter than four
        // characters throws.
        name = fileName.substring(0,fileName.length()-4);
        return name;
    }
}
