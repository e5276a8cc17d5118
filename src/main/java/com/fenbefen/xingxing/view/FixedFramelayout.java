package com.fenbefen.xingxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout kept at a fixed width to height ratio: its height is its width divided by the
 * ratio set (none until one is set).
 */
public class FixedFramelayout extends FrameLayout {

    private float mRatio;

    public FixedFramelayout(Context context) {
        this(context, null);
    }

    public FixedFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width divided by height, e.g. 16/9f. */
    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
