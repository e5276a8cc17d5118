package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing how much of a call's time is left: {@link #setProgress(double)} takes a fraction
 * from 0 (none) to 1 (all) and draws that part of the ring.
 */
public class VideoWindowProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private double mProgress;

    public VideoWindowProgress(Context context) {
        this(context, null);
    }

    public VideoWindowProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgress(double progress) {
        mProgress = Math.max(0d, Math.min(1d, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(0x55FFFFFF);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(Color.rgb(0xff, 0xd6, 0x02));
        canvas.drawArc(mOval, -90, (float) (360 * mProgress), false, mPaint);
    }
}
