/*
 * ViewPager whose height follows the view registered for the current page, and whose swiping can
 * be turned off. Callers register views by position with addPageView and call updateHeightForPage
 * when the page changes. onMeasure then fixes the pager to that view's natural height, and
 * updateHeightForPage copies that height into the layout params.
 */
package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 自适应子元素高度的ViewPager
 */

public class AutoCustomViewPager extends ViewPager {

    private int currentPosition;
    /**
     * Holds the last measured page height and starts at 0.
     */
    private int measuredHeight = 0;
	/**
	 * Keys are page positions; a second put for the same position replaces the earlier view.
	 */
	private HashMap<Integer, View> pageViews = new LinkedHashMap<>();
	private boolean scrollable = true;

    public AutoCustomViewPager(Context context) {
        super(context);
    }

    public AutoCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // When the map holds no more entries than the position, the previous height is reused.
        if (pageViews.size() > currentPosition) {
            View child = pageViews.get(currentPosition);
            // UNSPECIFIED lets the page view report its full natural height instead of being
            // limited by the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            measuredHeight = child.getMeasuredHeight();
        }
        // EXACTLY makes ViewPager use this height; for example, a page measuring 300 px gives the
        // pager 300 px.
        int heightMeasure = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasure);
    }

    public void updateHeightForPage(int currentPosition) {
        this.currentPosition = currentPosition;
        if (pageViews.size() > currentPosition) {
            // The cast requires a LinearLayout parent; measuredHeight is whatever the last
            // onMeasure produced.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, measuredHeight);
            } else {
                layoutParams.height = measuredHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    public void addPageView(View child, int currentPosition) {
        pageViews.put(currentPosition, child);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!scrollable) {
            // Returning true consumes the touch without passing it to ViewPager, so swipes do
            // nothing while scrolling is off.
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setScrollble(boolean canScroll) {
        scrollable = canScroll;
    }
}
