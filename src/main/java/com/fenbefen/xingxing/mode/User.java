/*
 * Holds one user's profile as Gson parses it from server JSON, and extends LitePal's DataSupport
 * so the same object can be saved as a database row. Each field is filled from the JSON key named
 * in its @SerializedName. Fields are Strings or Lists, so numbers and flags are kept as text.
 * Parceling goes through writeToParcel and the Parcel constructor, which must handle the same 36
 * string fields in the same order; the three list fields are left out, so a User rebuilt from a
 * Parcel has them null. The rest is plain getters and setters, one of which also logs.
 */
package com.fenbefen.xingxing.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 用户实体类
 */
public class User extends DataSupport implements Parcelable {
    @SerializedName("id")  //userId
    @Expose
    private String userId;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("nick_name")
    @Expose
    private String nickName;
    /**
     * The JSON key is spelled "avator"; the annotation must keep that spelling or the avatar field
     * is never filled.
     */
    @SerializedName("avator")
    @Expose
    private String avatar;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Kept as String: Gson's String adapter also accepts a JSON number, so "gold": 120 is stored
     * as "120", and callers must parse it before doing arithmetic.
     */
    @SerializedName("gold")
    @Expose
    private String gold;
    @SerializedName("hot_degree")
    @Expose
    private String hotDegree;
    @SerializedName("fans_num")
    @Expose
    private String fansNum;
    @SerializedName("focus_num")
    @Expose
    private String focusNum;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("wy_user")
    @Expose
    private String wyUser;
    @SerializedName("wy_password")
    @Expose
    private String wyPwd;

    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("signature")
    @Expose
    private String signature;
    /**
     * This flag and the is_* fields below hold the raw text the server sends; nothing here checks
     * or converts their values.
     */
    @SerializedName("is_membership") // 是否为会员
    @Expose
    private String isMembership;
    @SerializedName("match_gender")
    @Expose
    private String matchGender;
    @SerializedName("membership_date")//会员日期
    @Expose
    private String membershipDate;
    @SerializedName("born") // 出生日期
    @Expose
    private String born;
    @SerializedName("cvapply_status")
    @Expose
    private String cvapplyStatus;
    @SerializedName("is_popular")
    @Expose
    private String isPopular;
    @SerializedName("is_gay")
    @Expose
    private String isGay;
    @SerializedName("is_bind_wx")
    @Expose
    private String isBindWX;
    @SerializedName("is_bind_wb")
    @Expose
    private String isBindWB;
    @SerializedName("is_bind_qq")
    @Expose
    private String isBindQQ;
    @SerializedName("is_bind_phone")
    @Expose
    private String isBindPhone;
    @SerializedName("friends_num")
    @Expose
    private String friendsNum;
    @SerializedName("gay_overtime")
    @Expose
    private String gayOvertime;
    @SerializedName("all_income_gold")
    @Expose
    private String allIncomeGold;
    @SerializedName("affective_state")
    @Expose
    private String affectiveState;
    @SerializedName("home_town")
    @Expose
    private String hometown;
    @SerializedName("profession") // 职业
    @Expose
    private String profession;
    /**
     * Unlike the other fields, the Java name keeps the JSON underscore, and its accessors are
     * getJob_position and setJob_position.
     */
    @SerializedName("job_position")
    @Expose
    private String job_position;
    @SerializedName("school")
    @Expose
    private String school;
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("gay_time")
    @Expose
    private String gayTime;
    @SerializedName("has_col")
    @Expose
    private String hasCol;
    /**
     * The explicit null is the same as the default: if the JSON has no videos key, or the User
     * came from a Parcel, this stays null, so callers must null-check.
     */
    @SerializedName("videos")
    @Expose
    private List<Video> videos = null;
    /**
     * Filled from the user_extra key; the Java name fileList does not match it.
     */
    @SerializedName("user_extra")
    @Expose
    private List<MineDetail> fileList = null;
    /**
     * No initializer, but it is null in the same cases as videos.
     */
    @SerializedName("device_list")
    @Expose
    private List<String> deviceList;

    // 列表字段（videos、fileList、deviceList）不写入 Parcel
    public User(Parcel in) {
        // Reads must follow the exact order of writeToParcel: Parcel strings are positional, so a
        // missing, extra or swapped read shifts every later value into the wrong field.
        this.userId = in.readString();
        this.phone = in.readString();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.gender = in.readString();
        this.gold = in.readString();
        this.hotDegree = in.readString();
        this.fansNum = in.readString();
        this.focusNum = in.readString();
        this.status = in.readString();
        this.wyUser = in.readString();
        this.wyPwd = in.readString();
        this.role = in.readString();
        this.signature = in.readString();
        this.isMembership = in.readString();
        this.matchGender = in.readString();
        this.membershipDate = in.readString();
        this.born = in.readString();
        this.cvapplyStatus = in.readString();
        this.isPopular = in.readString();
        this.isGay = in.readString();
        this.isBindWX = in.readString();
        this.isBindWB = in.readString();
        this.isBindQQ = in.readString();
        this.isBindPhone = in.readString();
        this.friendsNum = in.readString();
        this.gayOvertime = in.readString();
        this.allIncomeGold = in.readString();
        this.affectiveState = in.readString();
        this.hometown = in.readString();
        this.profession = in.readString();
        this.job_position = in.readString();
        this.school = in.readString();
        this.age = in.readString();
        this.gayTime = in.readString();
        // hasCol is the 36th and last string; a new field must be read here and written at the
        // same position in writeToParcel.
        this.hasCol = in.readString();

    }

    /**
     * Writes the 36 string fields in the order the constructor reads them; writeString accepts
     * null, so a null field comes back as null. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.phone);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeString(this.gender);
        dest.writeString(this.gold);
        dest.writeString(this.hotDegree);
        dest.writeString(this.fansNum);
        dest.writeString(this.focusNum);
        dest.writeString(this.status);
        dest.writeString(this.wyUser);
        dest.writeString(this.wyPwd);
        dest.writeString(this.role);
        dest.writeString(this.signature);
        dest.writeString(this.isMembership);
        dest.writeString(this.matchGender);
        dest.writeString(this.membershipDate);
        dest.writeString(this.born);
        dest.writeString(this.cvapplyStatus);
        dest.writeString(this.isPopular);
        dest.writeString(this.isGay);
        dest.writeString(this.isBindWX);
        dest.writeString(this.isBindWB);
        dest.writeString(this.isBindQQ);
        dest.writeString(this.isBindPhone);
        dest.writeString(this.friendsNum);
        dest.writeString(this.gayOvertime);
        dest.writeString(this.allIncomeGold);
        dest.writeString(this.affectiveState);
        dest.writeString(this.hometown);
        dest.writeString(this.profession);
        dest.writeString(this.job_position);
        dest.writeString(this.school);
        dest.writeString(this.age);
        dest.writeString(this.gayTime);
        dest.writeString(this.hasCol);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors; only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name when it unparcels a User; createFromParcel
     * passes the Parcel to the constructor above.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            // Returns an array of nulls of the given size, which the framework then fills.
            return new User[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHotDegree() {
        return hotDegree;
    }

    public void setHotDegree(String hotDegree) {
        this.hotDegree = hotDegree;
    }

    public String getWyUser() {
        return wyUser;
    }

    public void setWyUser(String wyUser) {
        this.wyUser = wyUser;
    }

    public String getWyPwd() {
        return wyPwd;
    }

    public void setWyPwd(String wyPwd) {
        this.wyPwd = wyPwd;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public String getIsMembership() {
        // Each call also passes the current value to LogUtils.log under the label
        // isMembership===>, so every read leaves a log entry.
        LogUtils.log("isMembership===>", isMembership);
        return isMembership;
    }

    public void setIsMembership(String isMembership) {
        this.isMembership = isMembership;
    }

    public String getMatchGender() {
        return matchGender;
    }

    public void setMatchGender(String matchGender) {
        this.matchGender = matchGender;
    }

    public String getMembershipDate() {
        return membershipDate;
    }

    public void setMembershipDate(String membershipDate) {
        this.membershipDate = membershipDate;
    }

    public List<MineDetail> getFileList() {
        return fileList;
    }

    public void setFileList(List<MineDetail> fileList) {
        this.fileList = fileList;
    }

    public String getBorn() {
        return born;
    }

    public void setBorn(String born) {
        this.born = born;
    }

    public void setCvapplyStatus(String cvapplyStatus) {
        this.cvapplyStatus = cvapplyStatus;
    }

    public String getCvapplyStatus() {
        return cvapplyStatus;
    }

    public String getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(String isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public String getIsBindQQ() {
        return isBindQQ;
    }

    public void setIsBindQQ(String isBindQQ) {
        this.isBindQQ = isBindQQ;
    }

    public String getIsBindWX() {
        return isBindWX;
    }

    public void setIsBindWX(String isBindWX) {
        this.isBindWX = isBindWX;
    }

    public String getIsBindWB() {
        return isBindWB;
    }

    public void setIsBindWB(String isBindWB) {
        this.isBindWB = isBindWB;
    }

    public String getIsPopular() {
        return isPopular;
    }

    public void setIsPopular(String isPopular) {
        this.isPopular = isPopular;
    }

    public String getIsGay() {
        return isGay;
    }

    public void setIsGay(String isGay) {
        this.isGay = isGay;
    }

    public String getFriendsNum() {
        return friendsNum;
    }

    public void setFriendsNum(String friendsNum) {
        this.friendsNum = friendsNum;
    }

    public String getGayOvertime() {
        return gayOvertime;
    }

    public void setGayOvertime(String gayOvertime) {
        this.gayOvertime = gayOvertime;
    }

    public String getAllIncomeGold() {
        return allIncomeGold;
    }

    public void setAllIncomeGold(String allIncomeGold) {
        this.allIncomeGold = allIncomeGold;
    }

    public String getAffectiveState() {
        return affectiveState;
    }

    public void setAffectiveState(String affectiveState) {
        this.affectiveState = affectiveState;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getJob_position() {
        return job_position;
    }

    public void setJob_position(String job_position) {
        this.job_position = job_position;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGayTime() {
        return gayTime;
    }

    public void setGayTime(String gayTime) {
        this.gayTime = gayTime;
    }

    public String getHasCol() {
        return hasCol;
    }

    public void setHasCol(String hasCol) {
        this.hasCol = hasCol;
    }

    /**
     * Returns the stored list itself, not a copy; it is null when the JSON had no device_list or
     * the User came from a Parcel.
     */
    public List<String> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }
}
