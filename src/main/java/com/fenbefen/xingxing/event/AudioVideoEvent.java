package com.fenbefen.xingxing.event;

/**
 * A change of a call's state, posted to the call screens.
 */
public class AudioVideoEvent {
    private int state;

    public AudioVideoEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
