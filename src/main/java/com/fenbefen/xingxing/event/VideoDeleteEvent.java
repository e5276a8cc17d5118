/*
 * Holds a video id and a fromActivity string, set together in the constructor and each replaceable
 * through its setter.
 */
package com.fenbefen.xingxing.event;

public class VideoDeleteEvent {
    private String myVideoId;
    private String fromActivity;

    public String getMyVideoId() {
        return myVideoId;
    }

    public void setMyVideoId(String myVideoId) {
        this.myVideoId = myVideoId;
    }

    public String getFromActivity() {
        return fromActivity;
    }

    public void setFromActivity(String fromActivity) {
        this.fromActivity = fromActivity;
    }

    /**
     * With no other constructor, both values must be supplied when the object is created.
     */
    public VideoDeleteEvent(String myVideoId, String fromActivity){
        this.myVideoId = myVideoId;
        this.fromActivity = fromActivity;
    }
}
