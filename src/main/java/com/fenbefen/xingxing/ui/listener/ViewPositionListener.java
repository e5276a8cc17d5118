/*
 * Callback that passes a view together with an int position.
 */
package com.fenbefen.xingxing.ui.listener;

import android.view.View;

public interface ViewPositionListener {
    void onViewPosition(View view, int position);
}
