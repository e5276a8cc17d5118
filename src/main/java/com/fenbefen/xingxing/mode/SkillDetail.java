/*
 * Holds one skill-detail JSON object as plain fields that Gson fills by reflection and the rest of
 * the app reads back through getters and setters. Annotated fields map snake_case keys such as
 * comment_total to camel-case fields. The last four fields carry no annotation and use their own
 * names as JSON keys, so a Gson instance built with excludeFieldsWithoutExposeAnnotation would
 * skip them. Every scalar is a String, so numeric counts arrive as text and callers must parse
 * them.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkillDetail {

    @SerializedName("avator")
    @Expose
    private String avator;
    @SerializedName("comment_total")
    @Expose
    private String commentTotal;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("is_focus")
    @Expose
    private String isFocus;
    @SerializedName("is_like")
    @Expose
    private String isLike;
    @SerializedName("liked_num")
    @Expose
    private String likedNum;
    @SerializedName("pricing")
    @Expose
    private String pricing;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("task_list")
    @Expose
    private List<SkillTaskData> taskList = null;
    /**
     * These snake-case names must match the JSON keys exactly, because renaming a field changes
     * the key Gson reads.
     */
    private String nick_name;
    private String play_times;
    private String star_times;
    private String is_star;

    public List<SkillTaskData> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<SkillTaskData> taskList) {
        this.taskList = taskList;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    /**
     * Returns an empty string instead of null when content is missing, so it can be shown without
     * a null check. This is the only getter in the class with such a fallback.
     */
    public String getContent() {
        if (content == null) {
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikedNum() {
        return likedNum;
    }

    public void setLikedNum(String likedNum) {
        this.likedNum = likedNum;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public String getStar_times() {
        return star_times;
    }

    public void setStar_times(String star_times) {
        this.star_times = star_times;
    }

    public String getIs_star() {
        return is_star;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }
}
