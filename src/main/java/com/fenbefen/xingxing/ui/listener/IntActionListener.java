/*
 * Callback that takes a single int named position.
 */
package com.fenbefen.xingxing.ui.listener;

public interface IntActionListener {
    void onIntAction(int position);
}
