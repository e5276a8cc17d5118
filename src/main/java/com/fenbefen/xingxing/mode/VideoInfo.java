/*
 * Holds one video's metadata in public fields, set only through the eleven-argument constructor,
 * with a selection flag read by isSelectedFlag and changed by setSelectedFlag.
 */
package com.fenbefen.xingxing.mode;

public class VideoInfo {
    public int id;
    public String displayName;
    public String album;
    public String artist;
    public String title;
    public String mimeType;
    public String path;
    public String resolution;
    public long duration;
    public long size;
    public boolean selectedFlag = false;

    /**
     * The argument order differs from the field order: duration and size come before resolution,
     * and the last argument sets selectedFlag, replacing its false initializer.
     */
    public VideoInfo(int id, String displayName, String album, String artist, String title, String mimeType, String path,
                     long duration, long size, String resolution, boolean flag) {
        this.id = id;
        this.displayName = displayName;
        this.album = album;
        this.artist = artist;
        this.title = title;
        this.mimeType = mimeType;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.resolution = resolution;
        this.selectedFlag = flag;
    }


    public boolean isSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }
}
