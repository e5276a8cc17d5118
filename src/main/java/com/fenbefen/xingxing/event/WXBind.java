package com.fenbefen.xingxing.event;

/**
 * The result of a WeChat authorisation made to bind WeChat to the account: the authorisation
 * code.
 */
public class WXBind {
    private String code;

    public WXBind(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
