/*
 * Wraps one boolean flag that is set in the constructor and can be changed afterwards through its
 * setter.
 */
package com.fenbefen.xingxing.event;

public class GoldEvent {
    private boolean goldChange;

    public GoldEvent(boolean goldChange) {
        this.goldChange = goldChange;
    }

    public boolean isGoldChange() {
        return goldChange;
    }

    public void setGoldChange(boolean goldChange) {
        this.goldChange = goldChange;
    }
}
