package com.fenbefen.xingxing.event;

/**
 * The result of a share to WeChat (or Weibo): the SDK's error code, 0 when it succeeded.
 */
public class WXShare {
    private int errorCode;

    public WXShare(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
