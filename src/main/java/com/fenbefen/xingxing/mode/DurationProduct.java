package com.fenbefen.xingxing.mode;

/**
 * A call-time product: the minutes it gives and the gold it costs. selected marks the
 * product picked in the list.
 */
public class DurationProduct {
    private String duration;
    private String gold;
    private boolean selected;

    public String getDuration() {
        return duration;
    }

    public String getGold() {
        return gold;
    }

    public boolean isSelected() {
        return selected;
    }
}
