/*
 * Holds a play count, a fromActivity string and a video id, all set in the constructor and
 * replaceable through setters.
 */
package com.fenbefen.xingxing.event;

public class UpdateBrowseEvent {
    private String playCount;
    private String fromActivity;

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getFromActivity() {
        return fromActivity;
    }

    public void setFromActivity(String fromActivity) {
        this.fromActivity = fromActivity;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Declared after its accessors, which Java allows; the constructor below sets it together with
     * the other two values.
     */
    private String videoId;
    public UpdateBrowseEvent(String playCount, String fromActivity, String videoId){
        this.playCount = playCount;
        this.fromActivity = fromActivity;
        this.videoId = videoId;
    }
}
