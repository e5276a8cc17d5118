package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * One piece of a topic post: its text, an image, an audio or a video (text, multimedia).
 */
public class TopicShow {
    @SerializedName("source_type")
    private String sourceType;
    private String content;
    @SerializedName("cover_path")
    private String coverPath;
    private String duration;

    public String getSourceType() {
        return sourceType;
    }

    public String getContent() {
        return content;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDuration() {
        return duration;
    }
}
