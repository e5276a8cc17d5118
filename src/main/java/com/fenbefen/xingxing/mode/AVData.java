/*
 * Serializable holder for call-related data about two users, with every field a String. It holds
 * the caller side (nick_name, gender, city, signature, avator, alertShowText) and a matching set
 * of called_* fields for the other party. It also holds follow flags, duration, task, order,
 * amount and cover fields. By default Gson binds a JSON key to the field of the same spelling, so
 * the snake_case names are the keys. Only labelId is renamed, from user_label_id. The long
 * constructor fills both profiles at once, and everything else goes through setters.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AVData implements Serializable {

    /**
     * JSON key user_label_id feeds labelId. The other fields depend on Gson matching the field
     * name exactly, so renaming one changes which key it reads.
     */
    @SerializedName("user_label_id")
    @Expose
    private String labelId;//标签id
    private String nick_name;//昵称
    private String fans_num;//粉丝数
    private String hot_degree;//热度
    private String send_type;//发送类型
    private String aFocusB;//A关注B
    private String bFocusA;//B关注A
    private String call_duration;//时长
    private String callee;//被通知人id
    private String caller;//通知人id
    /**
     * Set by the long constructor or its setter. This class does not interpret the value.
     */
    private String mediaCallClassType;
    private String gender;//性别
    private String city;//城市
    private String signature;//签名
    private String alertShowText;//弹框信息

    /**
     * The called_* fields mirror the caller-side profile fields above. Only the long constructor
     * and their own setters set them.
     */
    private String called_nick_name;
    private String called_gender;
    private String called_avator;
    private String called_city;
    private String called_alertShowText;//弹框信息
    private String called_signature;
    //密友榜本次通话讯粉
    private String meetType;
    private String avator;

    private String user_id;
    private String order_id;
    private String tip;
    private String task_id;
    private String totalBananaCount;//对方的金额
    private String callerCover;
    private String calleeCover;
    /**
     * Spelled play_type, so it binds to a key of that spelling. AVCallInfo names its matching
     * field playType.
     */
    private String play_type;
    /**
     * Has no SerializedName, so it binds to a key named message. Here alertShowText has its own
     * field, unlike AVCallInfo, which reads alertShowText into message.
     */
    private String message;


    /**
     * Leaves every field null, for filling through setters.
     */
    public AVData() {
    }

    /**
     * The first nine arguments set mediaCallClassType, caller, the caller-side profile and the
     * callee id. The six c-prefixed ones set the called_* fields. The order is gender before city
     * and nickName after city, and all fifteen are Strings, so two swapped arguments still compile
     * and land in the wrong fields. Fields not listed, such as meetType, task_id, order_id and the
     * covers, stay null.
     */
    public AVData(String mediaCallClassType, String caller, String gender, String city, String nickName, String signature, String avator, String alertShowText, String callee, String cAvator, String cNickName, String cGender, String cCity, String cSignature, String cAlertShowText) {
        this.mediaCallClassType = mediaCallClassType;
        this.caller = caller;
        this.city = city;
        this.gender = gender;
        this.nick_name = nickName;
        this.avator = avator;
        this.signature = signature;
        this.alertShowText = alertShowText;
        this.callee = callee;

        this.called_avator = cAvator;
        this.called_nick_name = cNickName;
        this.called_gender = cGender;
        this.called_city = cCity;
        this.called_signature = cSignature;
        this.called_alertShowText = cAlertShowText;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getHot_degree() {
        return hot_degree;
    }

    public void setHot_degree(String hot_degree) {
        this.hot_degree = hot_degree;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getaFocusB() {
        return aFocusB;
    }

    public void setaFocusB(String aFocusB) {
        this.aFocusB = aFocusB;
    }

    public String getbFocusA() {
        return bFocusA;
    }

    public void setbFocusA(String bFocusA) {
        this.bFocusA = bFocusA;
    }

    public String getCall_duration() {
        return call_duration;
    }

    public void setCall_duration(String call_duration) {
        this.call_duration = call_duration;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getMediaCallClassType() {
        return mediaCallClassType;
    }

    public void setMediaCallClassType(String mediaCallClassType) {
        this.mediaCallClassType = mediaCallClassType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAlertShowText() {
        return alertShowText;
    }

    public void setAlertShowText(String alertShowText) {
        this.alertShowText = alertShowText;
    }

    public String getCalled_nick_name() {
        return called_nick_name;
    }

    public void setCalled_nick_name(String called_nick_name) {
        this.called_nick_name = called_nick_name;
    }

    public String getCalled_gender() {
        return called_gender;
    }

    public void setCalled_gender(String called_gender) {
        this.called_gender = called_gender;
    }

    public String getCalled_city() {
        return called_city;
    }

    public void setCalled_city(String called_city) {
        this.called_city = called_city;
    }

    public String getCalled_signature() {
        return called_signature;
    }

    public void setCalled_signature(String called_signature) {
        this.called_signature = called_signature;
    }

    public String getCalled_alertShowText() {
        return called_alertShowText;
    }

    public void setCalled_alertShowText(String called_alertShowText) {
        this.called_alertShowText = called_alertShowText;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getCalled_avator() {
        return called_avator;
    }

    public void setCalled_avator(String called_avator) {
        this.called_avator = called_avator;
    }

    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }

    public String getMeetType() {
        return meetType;
    }



    public String getTotalBananaCount() {
        return totalBananaCount;
    }

    public void setTotalBananaCount(String totalBananaCount) {
        this.totalBananaCount = totalBananaCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }
}
