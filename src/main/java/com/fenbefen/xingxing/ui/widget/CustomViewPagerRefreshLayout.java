package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A {@link CustomRefreshLayout} around content with a ViewPager: a drag that is more sideways than
 * up or down is left to the pager instead of starting a pull.
 */
public class CustomViewPagerRefreshLayout extends CustomRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mPagerDragging;

    public CustomViewPagerRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomViewPagerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mPagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPagerDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                if (dx > mTouchSlop && dx > dy) {
                    mPagerDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPagerDragging = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
