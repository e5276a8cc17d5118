package com.fenbefen.xingxing.ui.short_video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Insets the thumbnail strip: the given space before the first thumbnail and after the last one
 * of the {@code thumbnailsCount} thumbnails (a fractional count ends in a partial thumbnail).
 */
public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mLastPosition;

    public EditSpacingItemDecoration(int space, float thumbnailsCount) {
        mSpace = space;
        mLastPosition = (int) Math.ceil(thumbnailsCount) - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? mSpace : 0;
        outRect.right = position == mLastPosition ? mSpace : 0;
    }
}
