package com.fenbefen.xingxing.ui.short_video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The trim bar over the thumbnail strip: two handles choose the part of the video to keep, in
 * milliseconds between the given minimum and maximum. The part outside the handles is shaded.
 * The handles cannot come closer than {@link #setMin_cut_time(int)} milliseconds. The listener is
 * told on touch down and up, and while dragging when {@link #setNotifyWhileDragging(boolean)}.
 */
public class RangeSeekBar extends View {

    /** Which handle a touch moves. */
    public enum Thumb {
        MIN, MAX
    }

    private final long mAbsoluteMin;
    private final long mAbsoluteMax;
    private long mSelectedMin;
    private long mSelectedMax;
    private long mMinCutTime;
    private boolean mNotifyWhileDragging;
    private Thumb mPressedThumb;
    private OnRangeSeekBarChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mThumbWidth;
    private final int mSeekBarHeight;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        mAbsoluteMin = absoluteMin;
        mAbsoluteMax = absoluteMax;
        mSelectedMin = absoluteMin;
        mSelectedMax = absoluteMax;
        float density = context.getResources().getDisplayMetrics().density;
        mThumbWidth = (int) (12 * density);
        mSeekBarHeight = (int) (50 * density);
    }

    /** Height in pixels of the bar, which is also the height of the thumbnails under it. */
    public int getSeekBarHeight() {
        return mSeekBarHeight;
    }

    public long getSelectedMinValue() {
        return mSelectedMin;
    }

    public long getSelectedMaxValue() {
        return mSelectedMax;
    }

    public void setSelectedMinValue(long value) {
        mSelectedMin = Math.max(mAbsoluteMin, Math.min(value, mSelectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        mSelectedMax = Math.min(mAbsoluteMax, Math.max(value, mSelectedMin));
        invalidate();
    }

    /** The shortest range in milliseconds the handles may leave. */
    public void setMin_cut_time(int minCutTime) {
        mMinCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        mNotifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    private float toScreenX(long value) {
        long span = mAbsoluteMax - mAbsoluteMin;
        float fraction = span == 0 ? 0f : (value - mAbsoluteMin) * 1f / span;
        return mThumbWidth + fraction * (getWidth() - 2 * mThumbWidth);
    }

    private long toValue(float x) {
        float width = getWidth() - 2 * mThumbWidth;
        float fraction = width <= 0 ? 0f : Math.max(0f, Math.min(1f, (x - mThumbWidth) / width));
        return mAbsoluteMin + (long) (fraction * (mAbsoluteMax - mAbsoluteMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(mSeekBarHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float dMin = Math.abs(event.getX() - toScreenX(mSelectedMin));
                float dMax = Math.abs(event.getX() - toScreenX(mSelectedMax));
                if (Math.min(dMin, dMax) > mThumbWidth * 2) {
                    mPressedThumb = null;
                    return false;
                }
                mPressedThumb = dMin < dMax ? Thumb.MIN : Thumb.MAX;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                notifyChanged(action);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb == null) {
                    return false;
                }
                long value = toValue(event.getX());
                if (mPressedThumb == Thumb.MIN) {
                    mSelectedMin = Math.max(mAbsoluteMin, Math.min(value, mSelectedMax - mMinCutTime));
                } else {
                    mSelectedMax = Math.min(mAbsoluteMax, Math.max(value, mSelectedMin + mMinCutTime));
                }
                invalidate();
                if (mNotifyWhileDragging) {
                    notifyChanged(action);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedThumb != null) {
                    notifyChanged(MotionEvent.ACTION_UP);
                    mPressedThumb = null;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyChanged(int action) {
        if (mListener != null) {
            mListener.onRangeSeekBarValuesChanged(this, mSelectedMin, mSelectedMax, action,
                    mPressedThumb == Thumb.MIN, mPressedThumb);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float minX = toScreenX(mSelectedMin);
        float maxX = toScreenX(mSelectedMax);
        int height = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawRect(0, 0, minX - mThumbWidth, height, mPaint);
        canvas.drawRect(maxX + mThumbWidth, 0, getWidth(), height, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(minX - mThumbWidth, 0, minX, height, mPaint);
        canvas.drawRect(maxX, 0, maxX + mThumbWidth, height, mPaint);
        float line = mThumbWidth / 4f;
        canvas.drawRect(minX, 0, maxX, line, mPaint);
        canvas.drawRect(minX, height - line, maxX, height, mPaint);
    }

    /** Told of the kept range (in ms), the touch action and the handle being moved. */
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }
}
