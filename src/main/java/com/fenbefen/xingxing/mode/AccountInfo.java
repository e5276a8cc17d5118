package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The account block of a user's detail (account_info). Serializable: PersonDetail holds it.
 */
public class AccountInfo implements Serializable {
    @SerializedName("orangutan_id")
    private String orangutanId;
    @SerializedName("register_time")
    private String registerTime;

    public String getOrangutanId() {
        return orangutanId;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}
