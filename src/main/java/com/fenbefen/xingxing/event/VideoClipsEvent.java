/*
 * Carries an integer event type; ZAN, CAI and DELETE are defined as 1, 2 and 3, but the
 * constructor accepts any int.
 */
package com.fenbefen.xingxing.event;

public class VideoClipsEvent {
    public static final int ZAN = 1;
    public static final int CAI = 2;
    public static final int DELETE = 3;
    private int eventType;

    public VideoClipsEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
