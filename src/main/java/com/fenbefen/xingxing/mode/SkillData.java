package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A voice-skill label (vc_label_list).
 */
public class SkillData {
    private String id;
    private String text;
    @SerializedName("label_path")
    private String labelPath;

    public SkillData(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getLabelPath() {
        return labelPath;
    }
}
