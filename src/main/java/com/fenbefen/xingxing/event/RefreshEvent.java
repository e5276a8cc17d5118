/*
 * Holds an integer flag and a total string; each shorter constructor leaves the omitted values at
 * 0 or null.
 */
package com.fenbefen.xingxing.event;

public class RefreshEvent {
    private int flag;
    private String total;

    public RefreshEvent(){

    }

    public RefreshEvent(int flag){
        this.flag = flag;
    }

    public RefreshEvent(int flag, String total){
        this.flag = flag;
        this.total = total;
    }

    public int getFlag() {
        return flag;
    }

    public String getTotal() {
        return total;
    }
}
