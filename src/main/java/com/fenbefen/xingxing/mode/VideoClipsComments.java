/*
 * Wraps one comments response: Gson fills the list of TaskListData from key list, plus the ts
 * string and comment_count, all read back through getters and setters.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoClipsComments {
    @SerializedName("list")
    @Expose
    private List<TaskListData> commentList;  //评论列表

    @SerializedName("ts")
    @Expose
    private String ts; //时间戳

    /**
     * comment_count is taken straight from the server and is not derived from commentList, so the
     * two are never checked against each other.
     */
    @SerializedName("comment_count")
    @Expose
    private String comment_count;

    public List<TaskListData> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<TaskListData> commentList) {
        this.commentList = commentList;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }
}
