package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A comment of a played work (comment_list, hotcomment_list).
 */
public class CommentList {
    private String avator;
    @SerializedName("nick_name")
    private String nickName;
    private String content;
    @SerializedName("public_text")
    private String publicText;

    public String getAvator() {
        return avator;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getPublicText() {
        return publicText;
    }
}
