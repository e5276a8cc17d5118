/*
 * Callback with one parameterless method, onAction.
 */
package com.fenbefen.xingxing.ui.listener;

public interface SimpleActionListener {
    void onAction();
}
