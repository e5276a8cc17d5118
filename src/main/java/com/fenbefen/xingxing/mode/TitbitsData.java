package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A work shown in a user's timeline (tasks).
 */
public class TitbitsData {
    @SerializedName("task_type")
    private String taskType;
    @SerializedName("cover_path")
    private String coverPath;
    private String duration;

    public String getTaskType() {
        return taskType;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDuration() {
        return duration;
    }
}
