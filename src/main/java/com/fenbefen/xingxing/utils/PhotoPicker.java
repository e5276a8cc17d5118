package com.fenbefen.xingxing.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenbefen.xingxing.ui.activity.CropActivity;

import java.io.File;

/**
 * Hands a picked or photographed image to the app's crop screen and reads back what it
 * returns: the cropped image's URI (RESULT_OK) or an error (result code 96).
 */
public class PhotoPicker {
    private static final String EXTRA_INPUT_URI = "com.kevin.crop.InputUri";
    private static final String EXTRA_OUTPUT_URI = "com.kevin.crop.OutputUri";
    private static final String EXTRA_ERROR = "com.kevin.crop.Error";

    /**
     * Opens the crop screen on source from the caller, for its result under requestCode. The
     * crop is written to output, or to a new file in the app's cache when output is null.
     */
    public void startCrop(Activity context, Uri source, Uri output, Activity caller, int requestCode) {
        if (output == null) {
            output = Uri.fromFile(new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        }
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, output);
        caller.startActivityForResult(intent, requestCode);
    }

    public void cropImage(Activity context, Uri source, Uri output, Activity caller, int requestCode) {
        startCrop(context, source, output, caller, requestCode);
    }

    /**
     * The cropped image's URI from the crop screen's result; the given URI when the result
     * carries none.
     */
    public Uri getCropResult(Intent data, Uri current) {
        Uri cropped = data == null ? null : (Uri) data.getParcelableExtra(EXTRA_OUTPUT_URI);
        return cropped != null ? cropped : current;
    }

    public Uri getCroppedUri(Intent data, Uri current) {
        return getCropResult(data, current);
    }

    public Uri readCropResult(Intent data, Uri current) {
        return getCropResult(data, current);
    }

    /**
     * Tells the user why the crop failed.
     */
    public void handleCropError(Intent data) {
        Throwable error = data == null ? null : (Throwable) data.getSerializableExtra(EXTRA_ERROR);
        ToastUtils.show(error != null && error.getMessage() != null ? error.getMessage() : "无法剪切选择图片");
    }

    public void handleResult(Intent data) {
        handleCropError(data);
    }
}
