package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of the "mine" menu: its text and its icon.
 */
public class MineContent {
    private String content;
    @SerializedName("source_id")
    private int sourceId;

    public String getContent() {
        return content;
    }

    public int getSourceId() {
        return sourceId;
    }
}
