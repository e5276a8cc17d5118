/*
 * Holds the details of one call invitation as plain fields and moves them between Android
 * components as a Parcelable. writeToParcel writes seventeen strings and one int in a fixed order.
 * The protected Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two methods must stay in step. Gson can also fill message from a JSON key named
 * alertShowText. Getters and setters do no checking, so any string field may be null.
 */
package com.fenbefen.xingxing.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AVCallInfo implements Parcelable {
    private String userId;//被邀请人的userID
    private String AFocusB;//被邀请人是否关注邀请人
    private String BFocusA;//邀请人是否关注被邀请人
    private String avatar;//被邀请人头像
    private String nickName;//被邀请人昵称
    private String meetType;//本次通话讯粉类型
    private String bananaNum;//通话需要扣的香蕉数
    private String rose;//邀请人所持有的香蕉数
    /**
     * The only non-string field. It travels with writeInt/readInt, and this class gives no meaning
     * to its values.
     */
    private int audioOrVideo;//邀请人是以语音还是视频邀请
    private String taskId;//授权任务id
    private String taskDuration;//授权任务时长
    private String labelId;//自己的标签id
    private String totalBananaCount;//对方的总金额
    private String callerCover;//主动方封面
    private String calleeCover;//被动方封面
    private String playType;//当前 播放类型
    @SerializedName("alertShowText")
    @Expose
    private String message;//弹框信息
    private String callerId;//呼叫方id

    /**
     * Leaves every string null and audioOrVideo 0, for code that fills the object through setters.
     */
    public AVCallInfo() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. totalBananaCount, calleeCover, callerCover
     * and labelId come after taskDuration, which is not their declaration order. A new field must
     * be appended at the same position in both methods, or every later value lands in the wrong
     * field. A null written with writeString reads back as null.
     */
    protected AVCallInfo(Parcel in) {
        userId = in.readString();
        AFocusB = in.readString();
        BFocusA = in.readString();
        avatar = in.readString();
        nickName = in.readString();
        meetType = in.readString();
        bananaNum = in.readString();
        rose = in.readString();
        audioOrVideo = in.readInt();
        taskId = in.readString();
        taskDuration = in.readString();
        totalBananaCount = in.readString();
        calleeCover = in.readString();
        callerCover = in.readString();
        labelId = in.readString();
        playType = in.readString();
        message = in.readString();
        callerId = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAFocusB() {
        return AFocusB;
    }

    public void setAFocusB(String AFocusB) {
        this.AFocusB = AFocusB;
    }

    public String getBFocusA() {
        return BFocusA;
    }

    public void setBFocusA(String BFocusA) {
        this.BFocusA = BFocusA;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMeetType() {
        return meetType;
    }

    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }

    public String getBananaNum() {
        return bananaNum;
    }

    public void setBananaNum(String bananaNum) {
        this.bananaNum = bananaNum;
    }

    public String getRose() {
        return rose;
    }

    public void setRose(String rose) {
        this.rose = rose;
    }

    public int getAudioOrVideo() {
        return audioOrVideo;
    }

    public void setAudioOrVideo(int audioOrVideo) {
        this.audioOrVideo = audioOrVideo;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskDuration() {
        return taskDuration;
    }

    public void setTaskDuration(String taskDuration) {
        this.taskDuration = taskDuration;
    }

    public String getTotalBananaCount() {
        return totalBananaCount;
    }

    public void setTotalBananaCount(String totalBananaCount) {
        this.totalBananaCount = totalBananaCount;
    }

    public String getCallerCover() {
        return callerCover;
    }

    public void setCallerCover(String callerCover) {
        this.callerCover = callerCover;
    }

    public String getCalleeCover() {
        return calleeCover;
    }

    public void setCalleeCover(String calleeCover) {
        this.calleeCover = calleeCover;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    /**
     * The platform uses CREATOR to rebuild instances when unparceling. createFromParcel delegates
     * to the protected constructor, and newArray returns a typed array whose slots are all null.
     */
    public static final Creator<AVCallInfo> CREATOR = new Creator<AVCallInfo>() {
        @Override
        public AVCallInfo createFromParcel(Parcel in) {
            return new AVCallInfo(in);
        }

        @Override
        public AVCallInfo[] newArray(int size) {
            return new AVCallInfo[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    /**
     * This write order is the contract with the Parcel constructor above. The flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(AFocusB);
        dest.writeString(BFocusA);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(meetType);
        dest.writeString(bananaNum);
        dest.writeString(rose);
        dest.writeInt(audioOrVideo);
        dest.writeString(taskId);
        dest.writeString(taskDuration);
        dest.writeString(totalBananaCount);
        dest.writeString(calleeCover);
        dest.writeString(callerCover);
        dest.writeString(labelId);
        dest.writeString(playType);
        dest.writeString(message);
        dest.writeString(callerId);
    }

    @Override
    public String toString() {
        // Builds a debug string. Null fields print as the text null.
        return "AVCallInfo{" +
                "userId='" + userId + '\'' +
                ", AFocusB='" + AFocusB + '\'' +
                ", BFocusA='" + BFocusA + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", meetType='" + meetType + '\'' +
                ", playType='" + playType + '\'' +
                ", bananaNum='" + bananaNum + '\'' +
                ", rose='" + rose + '\'' +
                ", audioOrVideo=" + audioOrVideo +
                ", taskId='" + taskId + '\'' +
                ", taskDuration='" + taskDuration + '\'' +
                ", labelId='" + labelId + '\'' +
                ", totalBananaCount='" + totalBananaCount + '\'' +
                ", callerCover='" + callerCover + '\'' +
                ", calleeCover='" + calleeCover + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
