/*
 * Callback that delivers a single int result.
 */
package com.fenbefen.xingxing.ui.listener;

public interface IntCallback {
    void onIntResult(int result);
}
