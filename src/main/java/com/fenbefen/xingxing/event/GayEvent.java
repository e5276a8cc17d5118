/*
 * Holds a content string and a flag, both fixed at construction; the no-argument constructor
 * leaves content null and the flag false.
 */
package com.fenbefen.xingxing.event;

public class GayEvent {
    private String content;
    private boolean isGay;

    public GayEvent(){

    }

    public GayEvent(String content, boolean isGay){
        this.content = content;
        this.isGay = isGay;
    }

    public String getContent() {
        return content;
    }

    public boolean isGay() {
        return isGay;
    }
}
