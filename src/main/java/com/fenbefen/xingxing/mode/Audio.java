/*
 * Gson-bound record of one audio item. Each field carries a @SerializedName naming its JSON key,
 * so the Java names can change without breaking parsing. Every value is a String except del, which
 * is an Integer.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Audio {

    @SerializedName("cover_path")
    @Expose
    private String coverPath;
    /**
     * Integer rather than int, so a missing del key leaves null instead of 0. Unboxing a null del
     * into an int throws NullPointerException, so callers must check for null first.
     */
    @SerializedName("del")
    @Expose
    private Integer del;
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
