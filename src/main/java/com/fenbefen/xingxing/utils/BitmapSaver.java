package com.fenbefen.xingxing.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.fenbefen.xingxing.app.PathConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws amounts onto the red-package images, and saves bitmaps for upload.
 */
public class BitmapSaver {

    /**
     * A copy of the bitmap with the text drawn in bold white 16sp, centred on x with its
     * baseline at y. The original bitmap is left as it is.
     */
    public static Bitmap drawText(Activity activity, Bitmap bitmap, String text, int x, float y) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                activity.getResources().getDisplayMetrics()));
        new Canvas(result).drawText(text, x, y, paint);
        return result;
    }

    public static Bitmap drawTextOnBitmap(Activity activity, Bitmap bitmap, String text, int x, float y) {
        return drawText(activity, bitmap, text, x, y);
    }

    public static Bitmap drawTextToBitmap(Activity activity, Bitmap bitmap, String text, int x, float y) {
        return drawText(activity, bitmap, text, x, y);
    }

    /**
     * Saves the bitmap as a JPEG in the app's picture folder and returns its path; null when it
     * cannot be written.
     */
    public static String saveToFile(Bitmap bitmap) {
        File dir = new File(PathConstants.pictureDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.error("BitmapSaver", "saveToFile: " + e.getMessage());
            return null;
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
