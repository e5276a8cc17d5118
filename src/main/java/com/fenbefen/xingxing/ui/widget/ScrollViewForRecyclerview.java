package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView holding a RecyclerView: a vertical drag scrolls the whole page rather than being
 * taken by the list inside; taps and sideways drags still reach the list.
 */
public class ScrollViewForRecyclerview extends ScrollView {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public ScrollViewForRecyclerview(Context context) {
        this(context, null);
    }

    public ScrollViewForRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - mDownY);
                if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
