package com.fenbefen.xingxing.ui.widget;

import android.content.Context;

import com.fenbefen.xingxing.utils.DividerItemDecoration;

/**
 * The theme's list divider of {@link DividerItemDecoration}, where orientation 0 means lines
 * under the rows of a vertical list and any other value lines right of the columns.
 */
public class MyDecoration extends DividerItemDecoration {

    public MyDecoration(Context context, int orientation) {
        super(context, orientation == 0 ? 1 : 0);
    }
}
