/*
 * Wraps one playing flag, set in the constructor and changeable afterwards with setPlaying.
 */
package com.fenbefen.xingxing.event;

public class VideoStatusEvent {
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public VideoStatusEvent(boolean isPlaying){
        this.isPlaying = isPlaying;
    }
}
