package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A RadioButton whose left drawable and text are drawn together in the middle of the button
 * instead of at its left edge.
 */
public class DrawableCenterRadioButton extends RadioButton {

    public DrawableCenterRadioButton(Context context) {
        this(context, null);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float contentWidth = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth()
                    + getCompoundDrawablePadding();
            int save = canvas.save();
            canvas.translate((getWidth() - contentWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
            return;
        }
        super.onDraw(canvas);
    }
}
