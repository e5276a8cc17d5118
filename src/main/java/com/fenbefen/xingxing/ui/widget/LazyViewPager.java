package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager with its own page change listener type.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the one listener told of page scrolls, selections and scroll state changes. */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }

    /** Told of page scrolls, selections and scroll state changes. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
