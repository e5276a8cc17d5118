package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A header laid over the top of a RecyclerView that scrolls with the list once attached with
 * {@link #attachTo(RecyclerView)}: the list's first item is pushed down by the header's height and
 * the header moves up as the list scrolls.
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView mRecyclerView;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = parent.getChildAdapterPosition(view) == 0 ? getHeight() : 0;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                followList();
            }
        });
    }

    /** Moves the header up by how far the list has scrolled. */
    private void followList() {
        if (mRecyclerView != null) {
            setTranslationY(-mRecyclerView.computeVerticalScrollOffset());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRecyclerView != null && h != oldh) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.invalidateItemDecorations();
                    followList();
                }
            });
        }
    }
}
