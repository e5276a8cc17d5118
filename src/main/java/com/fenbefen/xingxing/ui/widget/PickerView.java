package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings: the selected one is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging moves the wheel; on release it settles on the
 * nearest item and tells the listener the newly selected string.
 */
public class PickerView extends View {

    /** Items drawn on each side of the selected one. */
    private static final int SIDE_ITEMS = 2;

    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelected;
    private float mMoveOffset;
    private float mLastY;
    private OnPickerChangeListener mListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.BLACK);
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSelected = mData.isEmpty() ? 0 : Math.min(mSelected, mData.size() - 1);
        mMoveOffset = 0;
        invalidate();
    }

    /** Selects the item at the given index without telling the listener. */
    public void setSelected(int selected) {
        if (selected >= 0 && selected < mData.size()) {
            mSelected = selected;
            mMoveOffset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(OnPickerChangeListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (2f * SIDE_ITEMS + 1) : 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoveOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float h = itemHeight();
                // Moving down by a whole item shows the previous one, up shows the next one.
                while (mMoveOffset > h / 2 && mSelected > 0) {
                    mSelected--;
                    mMoveOffset -= h;
                }
                while (mMoveOffset < -h / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mMoveOffset += h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveOffset = 0;
                invalidate();
                if (mListener != null && !mData.isEmpty()) {
                    mListener.onSelect(mData.get(mSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f + mMoveOffset;
        for (int i = -SIDE_ITEMS; i <= SIDE_ITEMS; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * h;
            float scale = 1f - Math.min(1f, Math.abs(y - getHeight() / 2f) / (getHeight() / 2f));
            mPaint.setTextSize(h * (0.4f + 0.3f * scale));
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(mData.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    /** Told of the string selected after each drag. */
    public interface OnPickerChangeListener {
        void onSelect(String text);
    }
}
