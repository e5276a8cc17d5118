package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A recharge product: the money it costs and the diamonds it gives.
 */
public class DiamondProduct {
    private String id;
    private String money;
    private String diamond;
    @SerializedName("present_text")
    private String presentText;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getPresentText() {
        return presentText;
    }
}
