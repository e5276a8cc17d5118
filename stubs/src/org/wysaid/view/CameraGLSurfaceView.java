// Stand-in for android-gpuimage-plus (org.wysaid.view.CameraGLSurfaceView), not served by any registry.
// A camera preview is a device / renderer: this SurfaceView draws nothing and opens no camera, but it
// reports its creation and keeps the presets the code gives it.
package org.wysaid.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.wysaid.camera.CameraInstance;

/** The camera preview surface; creation is reported (posted) once the view is attached. */
public class CameraGLSurfaceView extends SurfaceView {

    protected boolean mCameraForward;
    protected boolean mFitFullView;
    protected int mRecordWidth;
    protected int mRecordHeight;
    private boolean mCreated;
    private OnCreateCallback mOnCreateCallback;

    public CameraGLSurfaceView(Context context) {
        this(context, null);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the front camera is used when the preview opens. */
    public void presetCameraForward(boolean isFront) {
        mCameraForward = isFront;
    }

    public void presetRecordingSize(int width, int height) {
        mRecordWidth = width;
        mRecordHeight = height;
    }

    public void setFitFullView(boolean fit) {
        mFitFullView = fit;
    }

    /** Told whether the preview was created: at once when it already was, else once attached. */
    public void setOnCreateCallback(OnCreateCallback callback) {
        mOnCreateCallback = callback;
        if (mCreated && callback != null) {
            callback.createOver(true);
        }
    }

    public void switchCamera() {
        mCameraForward = !mCameraForward;
    }

    /** Focuses at the point (0..1 of the view); the stand-in reports success. */
    public void focusAtPoint(float x, float y, final Camera.AutoFocusCallback focusCallback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (focusCallback != null) {
                    focusCallback.onAutoFocus(true, null);
                }
            }
        });
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    /** Releases the preview, then tells the callback (may be null). */
    public void release(ReleaseOKCallback callback) {
        if (callback != null) {
            callback.releaseOK();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (!mCreated) {
                    mCreated = true;
                    if (mOnCreateCallback != null) {
                        mOnCreateCallback.createOver(true);
                    }
                }
            }
        });
    }

    public interface OnCreateCallback {

        void createOver(boolean success);
    }

    public interface ReleaseOKCallback {

        void releaseOK();
    }
}
