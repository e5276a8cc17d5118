/* Stand-in for the NetEase NIM SDK (not served here): the result callback of an AVChat request. */
package com.netease.nimlib.sdk.avchat;

/**
 * Told on the main thread how a call request ended.
 */
public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
