/*
 * Holds one filter tag and its video count, filled by Gson from theme_tag and video_count; being
 * Serializable lets it go into a Bundle or Intent as a Serializable extra.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoClipFilterTag implements Serializable{
    @SerializedName("theme_tag")
    @Expose
    private String theme_tag;  //筛选Tag名称
    /**
     * The count stays text, so a value such as "12" must be parsed before use as a number.
     */
    @SerializedName("video_count")
    @Expose
    private String video_count; //筛选Tag的视频数

    public String getTheme_tag() {
        return theme_tag;
    }

    public void setTheme_tag(String theme_tag) {
        this.theme_tag = theme_tag;
    }

    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }
}
