/*
 * Gson model of one receive record. Each field is filled from the JSON key in its @SerializedName,
 * and every value stays a string except banana_scale, which Gson reads as a list of Integer.
 * Nothing here converts between the gold and yuan figures, so callers get the values exactly as
 * sent.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiveRecordList {

    @SerializedName("all_income_yuan")
    @Expose
    private String allIncomeYuan;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_gold")
    @Expose
    private String userGold;
    @SerializedName("user_income_gold")
    @Expose
    private String userIncomeGold;
    /**
     * Key and field names differ only in naming style, so for example userVcIncomeGoldYuan is read
     * from user_vc_income_gold_yuan.
     */
    @SerializedName("user_vc_income_gold")
    @Expose
    private String userVcIncomeGold;
    @SerializedName("user_vc_income_gold_yuan")
    @Expose
    private String userVcIncomeGoldYuan;
    /**
     * scale is a string while banana_scale is a list of integers; the two are separate fields, and
     * this class keeps no link between them.
     */
    @SerializedName("scale")
    @Expose
    private String scale;
    /**
     * Gson fills this from a JSON array of numbers. A missing key leaves it null, and a
     * non-integer element such as 1.5 makes parsing fail.
     */
    @SerializedName("banana_scale")
    @Expose
    private List<Integer> bananaScaleList;
    /**
     * Kept as the server's string, not a boolean, so tests against it compare text.
     */
    @SerializedName("is_check")
    @Expose
    private String isCheck;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getAllIncomeYuan() {
        return allIncomeYuan;
    }

    public void setAllIncomeYuan(String allIncomeYuan) {
        this.allIncomeYuan = allIncomeYuan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserGold() {
        return userGold;
    }

    public void setUserGold(String userGold) {
        this.userGold = userGold;
    }

    public String getUserIncomeGold() {
        return userIncomeGold;
    }

    public void setUserIncomeGold(String userIncomeGold) {
        this.userIncomeGold = userIncomeGold;
    }

    public String getUserVcIncomeGold() {
        return userVcIncomeGold;
    }

    public void setUserVcIncomeGold(String userVcIncomeGold) {
        this.userVcIncomeGold = userVcIncomeGold;
    }

    public String getUserVcIncomeGoldYuan() {
        return userVcIncomeGoldYuan;
    }

    public void setUserVcIncomeGoldYuan(String userVcIncomeGoldYuan) {
        this.userVcIncomeGoldYuan = userVcIncomeGoldYuan;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public List<Integer> getBananaScaleList() {
        return bananaScaleList;
    }

    public void setBananaScaleList(List<Integer> bananaScaleList) {
        this.bananaScaleList = bananaScaleList;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }
}
