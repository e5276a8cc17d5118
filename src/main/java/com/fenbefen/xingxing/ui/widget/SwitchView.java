package com.fenbefen.xingxing.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob, coloured when on. A click only
 * tells the click listener; the state changes when the code calls {@link #setOpened(boolean)}
 * (at once) or {@link #toggleSwitch(boolean)} (sliding).
 */
public class SwitchView extends View {

    private static final long SLIDE_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    /** Knob position: 0 off, 1 on. */
    private float mFraction;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        mFraction = opened ? 1f : 0f;
        invalidate();
    }

    /** Slides the knob to the given state. */
    public void toggleSwitch(boolean opened) {
        mOpened = opened;
        ValueAnimator animator = ValueAnimator.ofFloat(mFraction, opened ? 1f : 0f);
        animator.setDuration(SLIDE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        mRect.set(0, 0, getWidth(), height);
        int off = Color.rgb(0xdd, 0xdd, 0xdd);
        int on = Color.rgb(0xff, 0xd6, 0x02);
        mPaint.setColor(mFraction >= 0.5f ? on : off);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = height * 0.08f;
        float cx = radius + mFraction * (getWidth() - height);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, mPaint);
    }
}
