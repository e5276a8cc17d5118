/*
 * Holds an integer flag and an isLast marker; with the no-argument constructor they stay at 0 and
 * false.
 */
package com.fenbefen.xingxing.event;

public class LoadMoreEvent {
    private int flag;
    private boolean isLast;

    public LoadMoreEvent(){

    }

    public LoadMoreEvent(int flag, boolean isLast){
        this.flag = flag;
        this.isLast = isLast;
    }

    public boolean isLast() {
        return isLast;
    }

    public int getFlag() {
        return flag;
    }
}
