package com.fenbefen.xingxing.picker.widget.listener;

/**
 * Told of what the user picked when a picker is confirmed.
 */
public interface OnPickListener<T> {
    void onPick(T result);
}
