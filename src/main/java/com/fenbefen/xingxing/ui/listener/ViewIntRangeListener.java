/*
 * Callback that passes a view with int start and end values.
 */
package com.fenbefen.xingxing.ui.listener;

import android.view.View;

public interface ViewIntRangeListener {
    void onViewRangeAction(View view, int start, int end);
}
