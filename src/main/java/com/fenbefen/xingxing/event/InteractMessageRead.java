/*
 * Carries one read flag, fixed when the object is constructed.
 */
package com.fenbefen.xingxing.event;

public class InteractMessageRead {
    private boolean isRead;

    public InteractMessageRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isRead() {
        return isRead;
    }
}
