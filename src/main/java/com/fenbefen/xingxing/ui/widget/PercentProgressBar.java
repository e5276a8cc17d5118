package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to the progress set (0 to 100) with the percentage written on it.
 */
public class PercentProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public PercentProgressBar(Context context) {
        this(context, null);
    }

    public PercentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the percentage, kept within 0 and 100. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, width, height, mPaint);
        mPaint.setColor(Color.rgb(0xff, 0xd6, 0x02));
        canvas.drawRect(0, 0, width * mProgress / 100f, height, mPaint);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(height * 0.6f);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(mProgress + "%", width / 2f, height / 2f - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
