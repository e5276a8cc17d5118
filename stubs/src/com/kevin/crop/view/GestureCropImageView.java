// Stand-in for kevin crop, a uCrop fork (com.kevin.crop.view.GestureCropImageView), not served by any registry.
// Written from CropActivity: the image is shown filling a centred crop frame of the target aspect
// ratio and cropImage() cuts that frame out (no pinch or rotate gestures).
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Shows the image so it covers the crop frame (the largest centred rectangle of the target
 * aspect ratio inside the view) and crops the part inside the frame.
 */
public class GestureCropImageView extends TransformImageView {

    private float mTargetAspectRatio;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    private boolean mScaleEnabled = true;
    private boolean mRotateEnabled = true;
    private OverlayView mOverlayView;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** The stand-in has no pinch gesture; the flag is kept. */
    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    /** The stand-in has no rotate gesture; the flag is kept. */
    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    /** Width / height of the crop; 0 means the image's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        setImageToWrapCropBounds();
    }

    public float getTargetAspectRatio() {
        if (mTargetAspectRatio == 0 && mBitmap != null) {
            return mBitmap.getWidth() / (float) mBitmap.getHeight();
        }
        return mTargetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        setImageToWrapCropBounds();
    }

    /** Places the image so that it covers the crop frame, centred on it. */
    public void setImageToWrapCropBounds() {
        RectF frame = cropBounds(getWidth(), getHeight());
        if (mOverlayView != null) {
            mOverlayView.setCropBounds(frame);
        }
        if (mBitmap == null || frame.isEmpty()) {
            return;
        }
        float scale = Math.max(frame.width() / mBitmap.getWidth(), frame.height() / mBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - mBitmap.getWidth() * scale / 2,
                frame.centerY() - mBitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    /**
     * The part of the image inside the crop frame: the largest centred region of the target
     * aspect ratio, scaled down to the maximum result size when one is set. Null before an image
     * is loaded.
     */
    public Bitmap cropImage() {
        if (mBitmap == null) {
            return null;
        }
        float ratio = getTargetAspectRatio();
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0
                && (cropWidth > mMaxResultImageSizeX || cropHeight > mMaxResultImageSizeY)) {
            float scale = Math.min(mMaxResultImageSizeX / (float) cropWidth, mMaxResultImageSizeY / (float) cropHeight);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
            if (scaled != cropped && cropped != mBitmap) {
                cropped.recycle();
            }
            cropped = scaled;
        }
        // The caller recycles the result, so it must never be the shown bitmap itself.
        return cropped == mBitmap ? cropped.copy(cropped.getConfig(), false) : cropped;
    }

    void setOverlayView(OverlayView overlayView) {
        mOverlayView = overlayView;
    }

    /** The largest centred rectangle of the target ratio inside a w x h view, with a margin. */
    RectF cropBounds(int w, int h) {
        float margin = 16 * getResources().getDisplayMetrics().density;
        float availableWidth = w - 2 * margin;
        float availableHeight = h - 2 * margin;
        float ratio = getTargetAspectRatio();
        if (availableWidth <= 0 || availableHeight <= 0 || ratio <= 0) {
            return new RectF();
        }
        float frameWidth = availableWidth;
        float frameHeight = availableWidth / ratio;
        if (frameHeight > availableHeight) {
            frameHeight = availableHeight;
            frameWidth = availableHeight * ratio;
        }
        float left = (w - frameWidth) / 2;
        float top = (h - frameHeight) / 2;
        return new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setImageToWrapCropBounds();
    }
}
