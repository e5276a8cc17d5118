package com.fenbefen.xingxing.event;

/**
 * The result of a WeChat sign-in: the authorisation code the server exchanges for the user.
 */
public class WXLogin {
    private String code;

    public WXLogin(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
