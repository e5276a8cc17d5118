package com.fenbefen.xingxing.event;

/**
 * A change of a chat's time: code tells what happened, time the seconds involved.
 */
public class TimeEvent {
    private int code;
    private Integer time;

    public TimeEvent(int code, Integer time) {
        this.code = code;
        this.time = time;
    }

    public int getCode() {
        return code;
    }
}
