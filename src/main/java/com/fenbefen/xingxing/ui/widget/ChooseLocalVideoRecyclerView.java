package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * The video grid under the chooser's top area: while the enclosing scroll view still shows part
 * of the top area ({@link #setTopViewHeight(int)} pixels), drags go to the scroll view; once the
 * top area is scrolled away the grid scrolls itself, until it is back at its first row.
 */
public class ChooseLocalVideoRecyclerView extends RecyclerView {

    private int mTopViewHeight;

    public ChooseLocalVideoRecyclerView(Context context) {
        this(context, null);
    }

    public ChooseLocalVideoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopViewHeight(int topViewHeight) {
        mTopViewHeight = topViewHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ScrollView scrollView = findScrollView();
        if (scrollView != null) {
            boolean topGone = scrollView.getScrollY() >= mTopViewHeight;
            boolean listScrolls = canScrollVertically(-1) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
            getParent().requestDisallowInterceptTouchEvent(topGone && listScrolls);
        }
        return super.dispatchTouchEvent(ev);
    }

    private ScrollView findScrollView() {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            if (parent instanceof ScrollView) {
                return (ScrollView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
