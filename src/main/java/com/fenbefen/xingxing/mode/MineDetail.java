package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A photo or video of the user's profile extras (user_extra, user_extra_mid).
 */
public class MineDetail {
    private String type;
    private String url;
    @SerializedName("cover_url")
    private String coverUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
