/*
 * Holds one video record that Gson fills from the JSON key in each field's @SerializedName, read
 * and changed through plain getters and setters.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一个视频
 */

public class Video {
    @SerializedName("cover_path")
    @Expose
    private String coverPath;
    /**
     * Integer rather than int: when the JSON has no del key it stays null instead of 0, so callers
     * must check for null before unboxing.
     */
    @SerializedName("del")
    @Expose
    private Integer del;
    /**
     * duration and min_tip are kept as text; Gson stores a JSON number such as 15 as "15".
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("min_tip")
    @Expose
    private String minTip;
    @SerializedName("task_type")
    @Expose
    private String taskType;
    @SerializedName("task_url")
    @Expose
    private String taskUrl;
    /**
     * Read from key user_id, whereas User takes its own id from key id.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public Integer getDel() {
        return del;
    }

    public void setDel(Integer del) {
        this.del = del;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMinTip() {
        return minTip;
    }

    public void setMinTip(String minTip) {
        this.minTip = minTip;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
