package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a range between an absolute minimum and maximum (e.g. an age
 * range). Dragging a thumb moves its end; the listener is told of the range while dragging and
 * when the thumb is let go. The smaller end never passes the larger one.
 */
public class RangeSeekBar<T extends Number> extends View {

    private final T mAbsoluteMin;
    private final T mAbsoluteMax;
    private double mNormalizedMin = 0d;
    private double mNormalizedMax = 1d;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    /** 1 while dragging the smaller end, 2 the larger one, 0 none. */
    private int mPressedThumb;
    private OnRangeSeekBarChangeListener<T> mListener;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        mAbsoluteMin = absoluteMin;
        mAbsoluteMax = absoluteMax;
        mThumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        mListener = listener;
    }

    public T getSelectedMinValue() {
        return toValue(mNormalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(mNormalizedMax);
    }

    public void setSelectedMinValue(T value) {
        mNormalizedMin = Math.max(0d, Math.min(toNormalized(value), mNormalizedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        mNormalizedMax = Math.min(1d, Math.max(toNormalized(value), mNormalizedMin));
        invalidate();
    }

    private double toNormalized(T value) {
        double min = mAbsoluteMin.doubleValue();
        double max = mAbsoluteMax.doubleValue();
        return max == min ? 0d : (value.doubleValue() - min) / (max - min);
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double v = mAbsoluteMin.doubleValue() + normalized * (mAbsoluteMax.doubleValue() - mAbsoluteMin.doubleValue());
        if (mAbsoluteMin instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(v));
        } else if (mAbsoluteMin instanceof Long) {
            return (T) Long.valueOf(Math.round(v));
        } else if (mAbsoluteMin instanceof Float) {
            return (T) Float.valueOf((float) v);
        }
        return (T) Double.valueOf(v);
    }

    private float toScreenX(double normalized) {
        return (float) (mThumbRadius + normalized * (getWidth() - 2 * mThumbRadius));
    }

    private double toNormalizedX(float x) {
        float width = getWidth() - 2 * mThumbRadius;
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - mThumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float dMin = Math.abs(x - toScreenX(mNormalizedMin));
                float dMax = Math.abs(x - toScreenX(mNormalizedMax));
                mPressedThumb = Math.min(dMin, dMax) > mThumbRadius * 2 ? 0 : (dMin < dMax ? 1 : 2);
                if (mPressedThumb != 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mPressedThumb != 0;
            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb == 1) {
                    mNormalizedMin = Math.min(toNormalizedX(event.getX()), mNormalizedMax);
                } else if (mPressedThumb == 2) {
                    mNormalizedMax = Math.max(toNormalizedX(event.getX()), mNormalizedMin);
                }
                invalidate();
                notifyChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedThumb != 0) {
                    mPressedThumb = 0;
                    invalidate();
                    notifyChanged();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onRangeSeekBarChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float minX = toScreenX(mNormalizedMin);
        float maxX = toScreenX(mNormalizedMax);
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(mThumbRadius, cy, getWidth() - mThumbRadius, cy, mPaint);
        mPaint.setColor(Color.rgb(0xff, 0xd6, 0x02));
        canvas.drawLine(minX, cy, maxX, cy, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(minX, cy, mThumbRadius, mPaint);
        canvas.drawCircle(maxX, cy, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.GRAY);
        canvas.drawCircle(minX, cy, mThumbRadius, mPaint);
        canvas.drawCircle(maxX, cy, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Told of the chosen range. */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
