package com.fenbefen.xingxing.event;

/**
 * Posted after something was published or edited, so the lists showing it reload; flag tells
 * which list.
 */
public class PublishRefreshEvent {
    private int flag;

    public PublishRefreshEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
