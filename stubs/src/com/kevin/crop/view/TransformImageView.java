// Stand-in for kevin crop, a uCrop fork (com.kevin.crop.view.TransformImageView), not served by any registry.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kevin.crop.util.BitmapLoadUtils;

import java.io.InputStream;

/**
 * An ImageView that loads its image from a Uri and tells a TransformImageListener when the
 * image is loaded or failed (posted, so a listener set right after setImageUri hears it).
 */
public class TransformImageView extends ImageView {

    /** Longest side of a loaded image; larger images are sampled down. */
    private static final int MAX_BITMAP_SIZE = 2048;

    protected Bitmap mBitmap;
    private TransformImageListener mTransformImageListener;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        mTransformImageListener = transformImageListener;
    }

    /** Loads the image; throws when the Uri cannot be opened, reports undecodable data. */
    public void setImageUri(Uri imageUri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream bounds = getContext().getContentResolver().openInputStream(imageUri);
        try {
            BitmapFactory.decodeStream(bounds, null, options);
        } finally {
            BitmapLoadUtils.close(bounds);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_BITMAP_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        InputStream in = getContext().getContentResolver().openInputStream(imageUri);
        final Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            BitmapLoadUtils.close(in);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    if (mTransformImageListener != null) {
                        mTransformImageListener.onLoadFailure(
                                new IllegalArgumentException("Bitmap could not be decoded from " + imageUri));
                    }
                    return;
                }
                setImageBitmap(bitmap);
                if (mTransformImageListener != null) {
                    mTransformImageListener.onLoadComplete();
                }
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** Told of rotation, scale and the outcome of loading. */
    public interface TransformImageListener {

        void onRotate(float currentAngle);

        void onScale(float currentScale);

        void onLoadComplete();

        void onLoadFailure(Exception e);
    }
}
