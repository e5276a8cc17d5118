/*
 * Callbacks for select, delete and load, each passing a string imgUri.
 */
package com.fenbefen.xingxing.ui.listener;

public interface StringActionListener {
    void onSelected(String imgUri);
    void onDeleted(String imgUri);
    void onLoaded(String imgUri);
}
