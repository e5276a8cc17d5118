package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of the server's user/skill/video/comment lists (list, cvlist, attach, user_detail,
 * new_comment, ...). Serializable: HomeShortVideoData keeps a list of them.
 */
public class TaskListData implements Serializable {
    private String id;
    @SerializedName("user_id")
    private String userId;
    private String uld;
    private String avator;
    @SerializedName("nick_name")
    private String nickName;
    private String age;
    private String gender;
    private String constellation;
    private String signature;
    private String distance;
    @SerializedName("last_time")
    private String lastTime;
    private String role;
    private String job_position;
    @SerializedName("is_focus")
    private String isFocus;
    @SerializedName("is_busy")
    private String isBusy;
    @SerializedName("is_del")
    private String isDel;
    @SerializedName("is_expire")
    private String isExpire;
    @SerializedName("is_possible_like")
    private String isPossibleLike;
    @SerializedName("is_same_city")
    private String isSameCity;
    @SerializedName("fans_num")
    private String fansNum;
    @SerializedName("focus_num")
    private String focusNum;
    @SerializedName("call_num")
    private String callNum;
    @SerializedName("call_time")
    private String callTime;
    @SerializedName("wantch_num")
    private String wantchNum;
    @SerializedName("play_count")
    private String playCount;
    private String total;
    private String name;
    @SerializedName("label_name")
    private String labelName;
    private String label_cover_path;
    private String label_out_cover_path;
    private String cover;
    @SerializedName("cover_path")
    private String coverPath;
    private String url;
    @SerializedName("task_url")
    private String taskUrl;
    @SerializedName("one_sentence")
    private String oneSentence;
    private String content;
    private String price;
    @SerializedName("min_tip")
    private String minTip;
    @SerializedName("is_publish")
    private int isPublish;
    @SerializedName("thumb_up")
    private String thumbUp;
    @SerializedName("thumb_down")
    private String thumbDown;
    @SerializedName("thumb_status")
    private String thumbStatus;
    @SerializedName("comment_number")
    private String commentNumber;
    private String forward;
    private String ts;
    @SerializedName("hot_list")
    private ArrayList<TaskListData> hotList;
    @SerializedName("news_list")
    private ArrayList<TaskListData> newsList;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUld() {
        return uld;
    }

    public String getAvator() {
        return avator;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSignature() {
        return signature;
    }

    public String getDistance() {
        return distance;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getRole() {
        return role;
    }

    public String getJob_position() {
        return job_position;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsBusy() {
        return isBusy;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public String getIsPossibleLike() {
        return isPossibleLike;
    }

    public String getIsSameCity() {
        return isSameCity;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public String getCallNum() {
        return callNum;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getWantchNum() {
        return wantchNum;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getTotal() {
        return total;
    }

    public String getName() {
        return name;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabel_cover_path() {
        return label_cover_path;
    }

    public String getLabel_out_cover_path() {
        return label_out_cover_path;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getUrl() {
        return url;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public String getOneSentence() {
        return oneSentence;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getMinTip() {
        return minTip;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public String getThumbUp() {
        return thumbUp;
    }

    public void setThumbUp(String thumbUp) {
        this.thumbUp = thumbUp;
    }

    public String getThumbDown() {
        return thumbDown;
    }

    public void setThumbDown(String thumbDown) {
        this.thumbDown = thumbDown;
    }

    public String getThumbStatus() {
        return thumbStatus;
    }

    public void setThumbStatus(String thumbStatus) {
        this.thumbStatus = thumbStatus;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getTs() {
        return ts;
    }

    public ArrayList<TaskListData> getHotList() {
        return hotList;
    }

    public ArrayList<TaskListData> getNewsList() {
        return newsList;
    }
}
