/*
 * Crops an image given by an input Uri extra and writes the crop as JPEG to an output Uri extra.
 * initView takes the crop and overlay views, and configureCropView then sets them up and hands the
 * intent to handleIntent. That reads the Uris and the optional aspect-ratio and max-size extras,
 * and attaches the load listener and the save button. When the image loads the crop view fades in;
 * saving compresses at quality 85 and returns RESULT_OK with the Uri and aspect ratio. Failures
 * set result code 96 with the throwable, and all except a null crop bitmap also finish the screen.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import butterknife.BindView;

import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.OverlayView;
import com.kevin.crop.view.TransformImageView;
import com.kevin.crop.view.UCropView;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;

import java.io.OutputStream;

/**
 * 图片剪切
 */

public class CropActivity extends BaseActivity {
    @BindView(R.id.base_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.weixin_act_ucrop)
    UCropView mUCropView;
    @BindView(R.id.crop_act_save_imb)
    ImageButton mSaveFab;
    /**
     * Read from the intent in handleIntent; saving opens the output stream on it and returns it in
     * the result.
     */
    private Uri outputUri;
    private long saveTime;
    private long clickTime;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_crop;
    }

    @Override
    public void initView() {
        setToolBar(mToolBar, getString(R.string.Cut_pictures));
        cropImageView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();
        configureCropView();

    }

    /**
     * 配置裁剪视图
     */
    private void configureCropView() {
        // Scale and rotate gestures are off; the overlay draws a rectangular frame without grid
        // over a dimmed surround.
        cropImageView.setScaleEnabled(false);
        cropImageView.setRotateEnabled(false);
        overlayView.setDimmedColor(Color.parseColor("#AA000000"));
        overlayView.setOvalDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(false);
        Intent intent = getIntent();
        handleIntent(intent);

    }

    private void handleIntent(Intent intent) {
        Uri inputUri = intent.getParcelableExtra("com.kevin.crop.InputUri");
        //输出的URI
        outputUri = intent.getParcelableExtra("com.kevin.crop.OutputUri");
        // Both Uris are required; a failure while loading the input is turned into the error
        // result.
        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                setErrorResult(e);
                finish();
            }
        } else {
            // finish() does not leave this method, so the extras below are still read and the save
            // button is still bound.
            setErrorResult(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }

        //和宽高比有关
        boolean isAspectX = intent.getBooleanExtra("com.kevin.crop.AspectRatioSet", false);
        // The ratio is x / y, e.g. 16 and 9 give about 1.78; if either is not positive, 0.0f is
        // passed instead.
        if (isAspectX == true) {
            float x = intent.getFloatExtra("com.kevin.crop.AspectRatioX", 0);
            float y = intent.getFloatExtra("com.kevin.crop.AspectRatioY", 0);
            if (x > 0 && y > 0) {
                cropImageView.setTargetAspectRatio(x / y);
            } else {
                cropImageView.setTargetAspectRatio(0.0f);
            }
        }
        if (intent.getBooleanExtra("com.kevin.crop.MaxSizeSet", false)) {
            int maxX = intent.getIntExtra("com.kevin.crop.MaxSizeX", 0);
            int maxY = intent.getIntExtra("com.kevin.crop.MaxSizeY", 0);
            // The max result size applies only when both sides are positive; otherwise only a
            // warning is logged.
            if (maxX > 0 && maxY > 0) {
                cropImageView.setMaxResultImageSizeX(maxX);
                cropImageView.setMaxResultImageSizeY(maxY);
            } else {
                Log.w("CropActivity", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
        cropImageView.setTransformImageListener(transformListener);

        mSaveFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTime = System.currentTimeMillis();
                saveCroppedImage();
            }
        });
    }

    /**
     * Assigned in initView from the UCropView and used by configuration, saving and the load
     * listener.
     */
    GestureCropImageView cropImageView;
    OverlayView overlayView;

    /**
     * 裁剪图像时保存图片
     */
    private void saveCroppedImage() {
        OutputStream outputStream = null;
        try {
            // A null bitmap produces an error result but the screen stays open.
            Bitmap bitmap = cropImageView.cropImage();
            if (bitmap != null) {
                outputStream = getContentResolver().openOutputStream(outputUri);
                // Quality 85 JPEG; the bitmap is recycled once written since nothing reads it
                // afterwards.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                bitmap.recycle();
                setResultUri(outputUri, cropImageView.getTargetAspectRatio());
                saveTime = System.currentTimeMillis();
                finish();
            } else {
                setErrorResult(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        } catch (Exception e) {
            setErrorResult(e);
            finish();
        } finally {
            // Runs on success and failure alike; outputStream is still null when cropping gave no
            // bitmap or threw first.
            com.kevin.crop.util.BitmapLoadUtils.close(outputStream);
        }

    }

    /**
     * 结果uri 和设置宽高比
     */
    private void setResultUri(Uri uri, float resultAspectRatio) {
        // The result carries the output Uri and the crop view's target aspect ratio under the same
        // key names as the incoming extras.
        setResult(RESULT_OK, new Intent().putExtra("com.kevin.crop.OutputUri", uri).putExtra("com.kevin.crop.CropAspectRatio", resultAspectRatio));
    }

    /**
     * 设置错误结果
     */
    private void setErrorResult(Throwable throwable) {
        // Result code 96 with the throwable under the error key marks a failed crop for the
        // caller.
        setResult(96, new Intent().putExtra("com.kevin.crop.Error", throwable));
    }

    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            // The crop view turns visible as the fade starts and setImageToWrapCropBounds is
            // called then, so the image is placed against the frame before it is seen.
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mUCropView.setVisibility(View.VISIBLE);
                    cropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mUCropView.startAnimation(fadeIn);
        }

        @Override
        public void onLoadFailure(Exception e) {
            // A failed image load ends the screen with the error result.
            setErrorResult(e);
            finish();
        }
    };


}
