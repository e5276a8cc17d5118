/*
 * Immutable pair of a video path and a bitmap, both set once in the constructor and read back
 * through getters.
 */
package com.fenbefen.xingxing.event;

import android.graphics.Bitmap;

public class CoverEvent {
    private String videoPath;
    private Bitmap bmp;

    public CoverEvent(String videoPath, Bitmap bmp) {
        this.videoPath = videoPath;
        this.bmp = bmp;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public Bitmap getBmp() {
        return bmp;
    }


}
