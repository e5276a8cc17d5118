/*
 * Item callbacks for click, long click and remove, each passing a view and a position.
 */
package com.fenbefen.xingxing.ui.listener;

import android.view.View;

public interface ItemActionListener {
    void onItemClick(View v, int position);

    void onItemLongClick(View v, int position);

    void onItemRemove(View view, int position);
}
