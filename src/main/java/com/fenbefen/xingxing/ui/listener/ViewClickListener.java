/*
 * Callback that reports a clicked view together with its int position.
 */
package com.fenbefen.xingxing.ui.listener;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view, int position);
}
