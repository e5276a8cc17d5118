package com.fenbefen.xingxing.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the rows of a vertical list: {@code space} dp between rows and {@code sideSpace} dp on
 * the left and right of each row.
 */
public class ItemDecorationLinear extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSideSpace;

    public ItemDecorationLinear(int space, int sideSpace) {
        mSpace = space;
        mSideSpace = sideSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int side = (int) (mSideSpace * density);
        outRect.left = side;
        outRect.right = side;
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? 0 : (int) (mSpace * density);
    }
}
