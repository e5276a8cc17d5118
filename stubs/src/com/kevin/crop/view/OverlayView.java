// Stand-in for kevin crop, a uCrop fork (com.kevin.crop.view.OverlayView), not served by any registry.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Dims the area outside the crop frame and draws the frame and, if asked, a 3x3 grid. */
public class OverlayView extends View {

    private final RectF mCropBounds = new RectF();
    private final Paint mDimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mOvalDimmedLayer;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDimmedPaint.setColor(0x8C000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(0xFFFFFFFF);
        mFramePaint.setStrokeWidth(density);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(0x80FFFFFF);
        mGridPaint.setStrokeWidth(density / 2);
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedPaint.setColor(dimmedColor);
        invalidate();
    }

    public void setOvalDimmedLayer(boolean ovalDimmedLayer) {
        mOvalDimmedLayer = ovalDimmedLayer;
        invalidate();
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
        invalidate();
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
        invalidate();
    }

    void setCropBounds(RectF cropBounds) {
        mCropBounds.set(cropBounds);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropBounds.isEmpty()) {
            return;
        }
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mOvalDimmedLayer) {
            outside.addOval(mCropBounds, Path.Direction.CW);
        } else {
            outside.addRect(mCropBounds, Path.Direction.CW);
        }
        canvas.drawPath(outside, mDimmedPaint);
        if (mShowCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = mCropBounds.left + mCropBounds.width() * i / 3;
                float y = mCropBounds.top + mCropBounds.height() * i / 3;
                canvas.drawLine(x, mCropBounds.top, x, mCropBounds.bottom, mGridPaint);
                canvas.drawLine(mCropBounds.left, y, mCropBounds.right, y, mGridPaint);
            }
        }
        if (mShowCropFrame) {
            canvas.drawRect(mCropBounds, mFramePaint);
        }
    }
}
