/*
 * Callback that reports an int position together with a checked flag.
 */
package com.fenbefen.xingxing.ui.listener;

public interface IntBoolListener {
    void onIntBoolChanged(int position, boolean isChecked);
}
