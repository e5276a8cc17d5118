/*
 * Carries one connectivity flag, fixed in the constructor and read back through isConnected.
 */
package com.fenbefen.xingxing.event;

public class NetConnectedEvent {
    private boolean isConnected;


    public NetConnectedEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
