package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link RoundCornerImageView} whose corners are round, with one radius for both directions,
 * 5dp unless set with {@link #setRound(int)}.
 */
public class RoundAngleImageView extends RoundCornerImageView {

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the corner radius in pixels. */
    public void setRound(int round) {
        setRoundWidth(round);
        setRoundHeight(round);
    }
}
