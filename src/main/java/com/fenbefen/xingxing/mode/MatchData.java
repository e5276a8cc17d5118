/*
 * Gson model of one call match, holding strings keyed by caller and called, the chat type, call
 * time, the two focus flags and a city. Only the two cover fields carry no Gson annotations.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchData implements Serializable {

    @SerializedName("caller")
    @Expose
    private String caller;
    @SerializedName("called_gender")
    @Expose
    private String called_gender;
    @SerializedName("called")
    @Expose
    private String called;
    @SerializedName("called_nick_name")
    @Expose
    private String called_nick_name;
    /**
     * The JSON key is spelled "called_avtoar", and the field and its accessors keep that spelling,
     * so the server key must match it exactly.
     */
    @SerializedName("called_avtoar")
    @Expose
    private String called_avtoar;
    @SerializedName("called_signature")
    @Expose
    private String called_signature;
    /**
     * Kept as the server's string; getChatType parses it to an int on every read.
     */
    @SerializedName("chat_type")
    @Expose
    private String chatType;

    @SerializedName("call_time")
    @Expose
    private String callTime;

    //互关
    @SerializedName("a_focus_b")
    @Expose
    private String AFocusB;
    @SerializedName("b_focus_a")
    @Expose
    private String BFocusA;

    /**
     * Filled from the JSON key "called_city", not "city", so getCity returns the value sent under
     * called_city.
     */
    @SerializedName("called_city")
    @Expose
    private String city;

    private String callerCover;//通话过程封面
    private String calleeCover;


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCalled_gender() {
        return called_gender;
    }

    public void setCalled_gender(String called_gender) {
        this.called_gender = called_gender;
    }

    public String getCalled() {
        return called;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public String getCalled_nick_name() {
        return called_nick_name;
    }

    public void setCalled_nick_name(String called_nick_name) {
        this.called_nick_name = called_nick_name;
    }

    public String getCalled_avtoar() {
        return called_avtoar;
    }

    public void setCalled_avtoar(String called_avtoar) {
        this.called_avtoar = called_avtoar;
    }

    public String getCalled_signature() {
        return called_signature;
    }

    public void setCalled_signature(String called_signature) {
        this.called_signature = called_signature;
    }

    /**
     * Parses chatType with Integer.valueOf and unboxes the result: "2" returns 2, while null, ""
     * or "2a" throw NumberFormatException, so the field must hold a decimal integer before this is
     * called.
     */
    public int getChatType() {
        return Integer.valueOf(chatType);
    }

    /**
     * Takes a String even though the getter returns an int; the value is stored unchecked and only
     * parsed when it is read.
     */
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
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
}
