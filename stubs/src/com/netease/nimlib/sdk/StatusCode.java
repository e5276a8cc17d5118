/* Stand-in for the NetEase NIM SDK (not served here): the client's login status. */
package com.netease.nimlib.sdk;

/**
 * The states the stand-in reports: not logged in, logged in (6), and refused credentials.
 */
public enum StatusCode {
    UNLOGIN(1),
    LOGINED(6),
    PWD_ERROR(11);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** True when the SDK will not log in again by itself (the credentials were refused). */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }

    /** True when the app has to log in (again) itself. */
    public boolean shouldReLogin() {
        return this != LOGINED;
    }
}
