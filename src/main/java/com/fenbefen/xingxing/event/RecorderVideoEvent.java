/*
 * Holds one progress integer that is public, so it can be read or changed directly as well as
 * through the accessors.
 */
package com.fenbefen.xingxing.event;

public class RecorderVideoEvent {
    public int progressValue;


    public RecorderVideoEvent(int progressValue){
        this.progressValue = progressValue;
    }


    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }
}
