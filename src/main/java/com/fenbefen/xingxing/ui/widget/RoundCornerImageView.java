package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners whose horizontal and vertical radii are set apart
 * ({@link #setRoundWidth(int)}, {@link #setRoundHeight(int)}), 5dp each by default.
 */
public class RoundCornerImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private int mRoundWidth;
    private int mRoundHeight;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoundWidth = (int) (5 * context.getResources().getDisplayMetrics().density);
        mRoundHeight = mRoundWidth;
    }

    /** Horizontal corner radius in pixels. */
    public void setRoundWidth(int roundWidth) {
        mRoundWidth = roundWidth;
        invalidate();
    }

    /** Vertical corner radius in pixels. */
    public void setRoundHeight(int roundHeight) {
        mRoundHeight = roundHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.addRoundRect(mRect, mRoundWidth, mRoundHeight, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
