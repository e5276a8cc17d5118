package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A VIP membership product.
 */
public class MemberProduct {
    private String type;
    private String text;
    @SerializedName("banana_nums")
    private String bananaNums;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getBananaNums() {
        return bananaNums;
    }
}
