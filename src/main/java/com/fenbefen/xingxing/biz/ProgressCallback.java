/*
 * Upload listener that pairs byte-level progress with success, failure and error outcomes.
 */
package com.fenbefen.xingxing.biz;

public interface ProgressCallback<T> extends Cloneable {
    void onProgress(long totalLength, long bytesWritten);

    void onSuccess(T response);

    void onFailed(T response);

    void onError(Throwable t, int code);
}
