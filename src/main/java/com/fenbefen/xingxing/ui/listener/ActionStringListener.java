/*
 * Callback pair: a bare action, and an action carrying text.
 */
package com.fenbefen.xingxing.ui.listener;

public interface ActionStringListener {
    void onAction();

    void onActionWithText(String text);
}
