/*
 * Represents one topic entry, filled either by Gson from JSON or by hand through one of three
 * partial constructors. Several fields have names that differ from their JSON keys: for example,
 * likeNum is read from star_times and labelCover from cover_path, so search by the annotation when
 * tracing a server field. Most values are Strings with getters only, so after construction only
 * reflection changes them, except for the few fields that have setters.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicData {
    @SerializedName("label_id")
    @Expose
    private String labelId;
    @SerializedName("topic_id")
    @Expose
    private String topicId;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("topic_title")
    @Expose
    private String topicTitle;
    @SerializedName("update")
    @Expose
    private String update;
    @SerializedName("sequence")
    @Expose
    private String sequence;
    @SerializedName("onlookers")
    @Expose
    private String onlookers;
    @SerializedName("play_times")
    @Expose
    private String playTimes;
    @SerializedName("label_name")
    @Expose
    private String labelName;
    /**
     * Reads cover_path, not out_cover_path; outCoverPath below holds that other key.
     */
    @SerializedName("cover_path")
    @Expose
    private String labelCover;
    @SerializedName("info")
    @Expose
    private String info;
    @SerializedName("publish_str")
    @Expose
    private String publishTime;
    /**
     * Filled from star_times, the same key that TopicDetailData reads into startimes.
     */
    @SerializedName("star_times")
    @Expose
    private String likeNum;
    @SerializedName("col_nums")
    @Expose
    private String collectionNums;
    @SerializedName("increase_invitation")
    @Expose
    private String increaseInvitation;
    @SerializedName("invitations")
    @Expose
    private ArrayList<String> invitations;
    @SerializedName("collect_times")
    @Expose
    private String collectTime;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Filled from the plain title key, which is separate from topic_title held in topicTitle.
     */
    @SerializedName("title")
    @Expose
    private String colTitle;
    @SerializedName("invitation_total")
    @Expose
    private String invitationTotal;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("out_cover_path")
    @Expose
    private String outCoverPath;
    /**
     * Has no Gson annotation, so it starts false and changes through setFlag. The exception is a
     * Gson instance without Expose filtering that finds a flag key in the JSON.
     */
    private boolean flag;

    /**
     * Fills the twelve fields given, while every other field stays null and flag stays false. The
     * parameter order differs from the field order: labelName comes third, right after topicId,
     * and labelCover and info come last.
     */
    public TopicData(String labelId, String topicId, String labelName, String content, String topicTitle,
                     String update, String sequence, String onlookers, String playTimes, String likeNum, String labelCover, String info) {
        this.labelId = labelId;
        this.topicId = topicId;
        this.labelName = labelName;
        this.content = content;
        this.topicTitle = topicTitle;
        this.update = update;
        this.sequence = sequence;
        this.onlookers = onlookers;
        this.playTimes = playTimes;
        this.likeNum = likeNum;
        this.labelCover = labelCover;
        this.info = info;
    }

    /**
     * Fills six fields, including publishTime, which the first constructor does not set. It leaves
     * labelId, topicId and the rest null.
     */
    public TopicData(String labelName, String topicTitle, String publishTime,
                     String sequence, String playTimes, String likeNum) {
        this.labelName = labelName;
        this.topicTitle = topicTitle;
        this.publishTime = publishTime;
        this.sequence = sequence;
        this.playTimes = playTimes;
        this.likeNum = likeNum;
    }

    /**
     * Sets only title, update and sequence, leaving everything else null.
     */
    public TopicData(String topicTitle, String update, String sequence) {
        this.topicTitle = topicTitle;
        this.update = update;
        this.sequence = sequence;
    }

    /**
     * Gson can call this no-argument constructor, so fields start at their Java defaults before
     * JSON values are copied in.
     */
    public TopicData() {
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getContent() {
        return content;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getUpdate() {
        return update;
    }

    public String getSequence() {
        return sequence;
    }

    public String getOnlookers() {
        return onlookers;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public String getLabelCover() {
        return labelCover;
    }

    public String getInfo() {
        return info;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getCollectionNums() {
        return collectionNums;
    }

    public String getIncreaseInvitation() {
        return increaseInvitation;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in this object. Returns
     * null when invitations was absent from the JSON.
     */
    public ArrayList<String> getInvitations() {
        return invitations;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getColTitle() {
        return colTitle;
    }

    public void setColTitle(String colTitle) {
        this.colTitle = colTitle;
    }

    public String getInvitationTotal() {
        return invitationTotal;
    }

    public void setInvitationTotal(String invitationTotal) {
        this.invitationTotal = invitationTotal;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getOutCoverPath() {
        return outCoverPath;
    }

    public void setOutCoverPath(String outCoverPath) {
        this.outCoverPath = outCoverPath;
    }
}
