package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a topic's comments (topic_comment_data).
 */
public class TopicCommentResult {
    @SerializedName("page_index")
    private String pageIndex;
    @SerializedName("comment_list")
    private List<CommentBean> commentBeanList;

    public String getPageIndex() {
        return pageIndex;
    }

    public List<CommentBean> getCommentBeanList() {
        return commentBeanList;
    }
}
