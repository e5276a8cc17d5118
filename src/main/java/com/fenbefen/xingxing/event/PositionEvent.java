package com.fenbefen.xingxing.event;

/**
 * Posted when a page of the home pager is selected; position is the page index.
 */
public class PositionEvent {
    private int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
