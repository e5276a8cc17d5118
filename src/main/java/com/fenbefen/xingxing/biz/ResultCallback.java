/*
 * Outcome listener: success or failed with a T, or error with a code.
 */
package com.fenbefen.xingxing.biz;

public interface ResultCallback<T> extends Cloneable {
    void success(T data);

    void failed(T data);

    void error(Throwable t, int code);
}
