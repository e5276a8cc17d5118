/*
 * Holds a video id and a fromActivity string, both set in the constructor and replaceable through
 * setters.
 */
package com.fenbefen.xingxing.event;

public class VideoLocationEvent {
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getFromActivity() {
        return fromActivity;
    }

    public void setFromActivity(String fromActivity) {
        this.fromActivity = fromActivity;
    }

    /**
     * Declared after the accessors that use them; placement does not affect access in Java.
     */
    private String videoId;
    private String fromActivity;

    public VideoLocationEvent(String videoId, String fromActivity){
        this.videoId = videoId;
        this.fromActivity = fromActivity;
    }
}
