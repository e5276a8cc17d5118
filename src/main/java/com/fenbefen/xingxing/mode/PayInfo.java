package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * The order the server makes for a payment (pay_info): the WeChat Pay request fields, the
 * Alipay order string (pay_url) and the order id.
 */
public class PayInfo {
    @SerializedName("pay_orderid")
    private String payOrderid;
    private String money;
    @SerializedName("pay_url")
    private String payUrl;
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPayOrderid() {
        return payOrderid;
    }

    public String getMoney() {
        return money;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
