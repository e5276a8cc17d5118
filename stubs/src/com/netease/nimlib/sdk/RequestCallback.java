/* Stand-in for the NetEase NIM SDK (not served here): the result callback of an SDK request. */
package com.netease.nimlib.sdk;

/**
 * Told on the main thread how a request ended.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
