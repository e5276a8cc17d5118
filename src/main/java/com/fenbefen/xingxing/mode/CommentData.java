/*
 * Gson-bound page of comments. It holds start_unix, task_url, comment_total as text, and two lists
 * of CommentList items, one for ordinary entries and one for hot entries. Both lists start null
 * and stay null when their JSON keys are absent, so callers must check before iterating.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentData {

    @SerializedName("start_unix")
    @Expose
    private String startUnix;
    @SerializedName("task_url")
    @Expose
    private String taskUrl;
    @SerializedName("comment_total")
    @Expose
    private String commentTotal;
    @SerializedName("comment_list")
    @Expose
    private List<CommentList> commentList = null;//普通cell
    @SerializedName("hotcomment_list")
    @Expose
    private List<CommentList> hotCommentList = null;//热门cell

    public List<CommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }


    public String getStartUnix() {
        return startUnix;
    }

    public void setStartUnix(String startUnix) {
        this.startUnix = startUnix;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    /**
     * hotCommentList has a getter but no setter, so only Gson's reflective filling or code in this
     * class can set it.
     */
    public List<CommentList> getHotCommentList() {
        return hotCommentList;
    }
}
