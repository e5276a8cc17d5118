package com.fenbefen.xingxing.common.image;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * The rotation a photo's EXIF data asks for.
 */
public class ImageDegreeUtils {

    /**
     * 0, 90, 180 or 270 degrees; 0 when the file has no orientation or cannot be read.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
