/*
 * Pairs a cusType string with a dismiss string set by the constructor. The fields are
 * package-private, so classes in this package can also change them directly.
 */
package com.fenbefen.xingxing.mode;

public class RMatch {

    public RMatch(String cusType, String dismiss) {
        this.cusType = cusType;
        this.dismiss = dismiss;
    }

    String cusType;
    String dismiss;

    public String getCusType() {
        return cusType;
    }

    public void setCusType(String cusType) {
        this.cusType = cusType;
    }

    public String getDismiss() {
        return dismiss;
    }

    public void setDismiss(String dismiss) {
        this.dismiss = dismiss;
    }
}
