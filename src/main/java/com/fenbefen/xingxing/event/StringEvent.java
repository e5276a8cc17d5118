package com.fenbefen.xingxing.event;

/**
 * An event that carries only an action name.
 */
public class StringEvent {
    private String action;

    public StringEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
