package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A recorded work (audio or video) of a voice skill (task_list). Serializable: the list is
 * passed between the skill edit screens.
 */
public class SkillTaskData implements Serializable {
    private String id;
    @SerializedName("task_type")
    private String taskType;
    @SerializedName("task_url")
    private String taskUrl;
    @SerializedName("cover_path")
    private String coverPath;
    private String duration;

    public String getId() {
        return id;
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

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
