package com.fenbefen.xingxing.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list item that swipes left to show its menu: the first child fills the item, the other
 * children (e.g. a delete button) sit to its right and come into view as the item is swiped.
 * Swiping is driven by {@link OnSwipeItemTouchListener} added to the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    private final Scroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /** Width of the children right of the main one. */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    /** Moves the item to the given swipe distance, kept within 0 and the menu width. */
    void swipeTo(int x) {
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    /** Slides fully open, showing the menu. */
    void open() {
        smoothTo(getMenuWidth());
    }

    /** Slides the menu out of view. */
    public void close() {
        smoothTo(0);
    }

    private void smoothTo(int x) {
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = getChildAt(0);
        if (main == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(main.getMeasuredWidth(), widthMeasureSpec);
        int height = main.getMeasuredHeight();
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidth = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            child.measure(childWidth, exactHeight);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * Added to a RecyclerView of SwipeItemLayout items: a sideways drag on an item swipes it, and
     * on release it opens if swiped past half its menu, else closes. Touching another item closes
     * the open one.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private SwipeItemLayout mTouched;
        private SwipeItemLayout mOpened;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private boolean mSwiping;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mLastX = mDownX;
                    mSwiping = false;
                    mTouched = findItem(rv, e.getX(), e.getY());
                    if (mOpened != null && mOpened != mTouched) {
                        mOpened.close();
                        mOpened = null;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(e.getX() - mDownX);
                    if (mTouched != null && dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
                        mSwiping = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!mSwiping || mTouched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mTouched.swipeTo(mTouched.getScrollX() + (int) (mLastX - e.getX()));
                    mLastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mTouched.getScrollX() > mTouched.getMenuWidth() / 2) {
                        mTouched.open();
                        mOpened = mTouched;
                    } else {
                        mTouched.close();
                    }
                    mSwiping = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private static SwipeItemLayout findItem(RecyclerView rv, float x, float y) {
            View child = rv.findChildViewUnder(x, y);
            return child == null ? null : findIn(child);
        }

        private static SwipeItemLayout findIn(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findIn(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
