/* Stand-in for the NetEase NIM SDK (not served here): the pending result of an SDK request. */
package com.netease.nimlib.sdk;

/**
 * The outcome of a request, handed to the callback set here.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
