/*
 * Serializable record of one thumbnail: its file path, a time value, and the pixel width that the
 * trim adapter gives its image view.
 */
package com.fenbefen.xingxing.ui.short_video;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;
    public long time;
    public int width;

    public VideoEditInfo() {
    }

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
