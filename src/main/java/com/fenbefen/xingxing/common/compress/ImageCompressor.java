package com.fenbefen.xingxing.common.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.fenbefen.xingxing.common.image.ImageDegreeUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload.
 */
public class ImageCompressor {
    /**
     * The longest side a compressed photo keeps, in pixels.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes the photo at srcPath to dst as a JPEG of quality 80, scaled down by powers of two
     * until its longest side is at most 1280 px, and turned upright as its EXIF orientation asks.
     * Nothing is written when the photo cannot be decoded.
     */
    public static void compress(String srcPath, File dst) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            LogUtils.error("ImageCompressor", "cannot decode " + srcPath);
            return;
        }
        int degree = ImageDegreeUtils.readPictureDegree(srcPath);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            LogUtils.error("ImageCompressor", "cannot write " + dst + ": " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
