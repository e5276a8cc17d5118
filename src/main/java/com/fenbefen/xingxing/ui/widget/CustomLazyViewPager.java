package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lazy pager of the video details screen, paging one video at a time.
 */
public class CustomLazyViewPager extends LazyViewPager {

    public CustomLazyViewPager(Context context) {
        super(context);
    }

    public CustomLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
