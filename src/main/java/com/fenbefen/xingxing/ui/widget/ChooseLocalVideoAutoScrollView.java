package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scroll view of the local video chooser: a top area of {@link #setTopViewHeight(int)} pixels
 * above the video grid. Let go part way, it settles either fully open or with the top area
 * scrolled away, whichever is nearer. Each scroll is reported to the listener.
 */
public class ChooseLocalVideoAutoScrollView extends ScrollView {

    private int mTopViewHeight;
    private ScrollListener mScrollListener;

    public ChooseLocalVideoAutoScrollView(Context context) {
        this(context, null);
    }

    public ChooseLocalVideoAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopViewHeight(int topViewHeight) {
        mTopViewHeight = topViewHeight;
    }

    public void setOnScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && getScrollY() > 0 && getScrollY() < mTopViewHeight) {
            smoothScrollTo(0, getScrollY() < mTopViewHeight / 2 ? 0 : mTopViewHeight);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(t, t + getHeight(), l - oldl, t - oldt);
        }
    }

    /** Told of each scroll: the visible top and bottom and the change in x and y. */
    public interface ScrollListener {
        void onScroll(int top, int bottom, int dX, int dY);
    }
}
