/*
 * Carries an id with either a collect string or an integer flag; each two-argument constructor
 * sets one of them and leaves the other at null or 0.
 */
package com.fenbefen.xingxing.event;

public class updateClickEvent {

    private String id;
    private int flag;
    private String isCollect;
    /**
     * Leaves all three fields at their defaults, to be filled through the setters.
     */
    public updateClickEvent() {

    }

    public updateClickEvent(String id, String isCollect) {
        this.id = id;
        this.isCollect = isCollect;
    }

    public updateClickEvent(String id, int flag) {
        this.id = id;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
