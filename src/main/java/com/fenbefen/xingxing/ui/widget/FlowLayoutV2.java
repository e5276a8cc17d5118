package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link FlowLayout} that can be folded to its first two lines. It starts folded;
 * {@link #getTranslationDistance()} is how much taller it is unfolded.
 */
public class FlowLayoutV2 extends FlowLayout {

    /** Lines shown while folded. */
    private static final int FOLDED_LINES = 2;

    private boolean mFolded = true;

    public FlowLayoutV2(Context context) {
        this(context, null);
    }

    public FlowLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getFolded() {
        return mFolded;
    }

    public void setFolded(boolean folded) {
        mFolded = folded;
        requestLayout();
    }

    /** Height of all lines less the height of the folded lines, in pixels. */
    public float getTranslationDistance() {
        return heightOfLines(mLineHeights.size()) - heightOfLines(FOLDED_LINES);
    }

    @Override
    protected int measuredContentHeight() {
        return mFolded ? heightOfLines(FOLDED_LINES) : super.measuredContentHeight();
    }
}
