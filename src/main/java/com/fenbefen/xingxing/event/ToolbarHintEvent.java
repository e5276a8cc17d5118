/*
 * Wraps one hint flag that is set in the constructor and may later be changed through setHint.
 */
package com.fenbefen.xingxing.event;

public class ToolbarHintEvent {
    private boolean isHint;

    public ToolbarHintEvent(boolean isHint) {
        this.isHint = isHint;
    }

    public boolean isHint() {
        return isHint;
    }

    public void setHint(boolean hint) {
        isHint = hint;
    }
}
