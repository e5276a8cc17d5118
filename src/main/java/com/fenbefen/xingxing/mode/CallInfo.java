/*
 * Gson-bound pair of call_price and call_time, both kept as strings exactly as the JSON gives
 * them, with no parsing or unit conversion.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallInfo {

    @SerializedName("call_price")
    @Expose
    private String callPrice;
    @SerializedName("call_time")
    @Expose
    private String callTime;

    public String getCallPrice() {
        return callPrice;
    }

    public void setCallPrice(String callPrice) {
        this.callPrice = callPrice;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

}
