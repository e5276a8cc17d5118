package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A blocked user of the black list.
 */
public class ShieldList {
    private String id;
    private String avator;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("shield_time")
    private String shieldTime;

    public String getId() {
        return id;
    }

    public String getAvator() {
        return avator;
    }

    public String getNickName() {
        return nickName;
    }

    public String getShieldTime() {
        return shieldTime;
    }
}
