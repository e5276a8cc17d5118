/*
 * Callback that passes the string friimid with an int status.
 */
package com.fenbefen.xingxing.ui.listener;

public interface StringIntListener {
    void onStringIntAction(String friimid, int status);
}
