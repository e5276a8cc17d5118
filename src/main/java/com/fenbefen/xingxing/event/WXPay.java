package com.fenbefen.xingxing.event;

/**
 * The result of a WeChat payment: the SDK's error code, 0 when it was paid.
 */
public class WXPay {
    private int errorCode;

    public WXPay(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
