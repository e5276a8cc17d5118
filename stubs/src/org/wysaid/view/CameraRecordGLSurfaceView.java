// Stand-in for android-gpuimage-plus (org.wysaid.view.CameraRecordGLSurfaceView), not served by any
// registry. A recorder is a device: this one encodes nothing (no file is written), but it reports the
// start and the end of a recording to the callbacks as the recorder would.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

/** The camera preview that also records; start and end are reported (posted). */
public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    private boolean mRecording;
    private String mFilterConfig;
    private final float[] mClearColor = new float[4];

    public CameraRecordGLSurfaceView(Context context) {
        this(context, null);
    }

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The filter rule string (e.g. "@beautify face 1 480 640") applied to the preview. */
    public void setFilterWithConfig(String config) {
        mFilterConfig = config;
    }

    public void setClearColor(float r, float g, float b, float a) {
        mClearColor[0] = r;
        mClearColor[1] = g;
        mClearColor[2] = b;
        mClearColor[3] = a;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /** Starts recording to filename and reports that it started. */
    public void startRecording(String filename, final StartRecordingCallback recordingCallback) {
        mRecording = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (recordingCallback != null) {
                    recordingCallback.startRecordingOver(true);
                }
            }
        });
    }

    /** Ends the recording and reports that it ended. */
    public void endRecording(final EndRecordingCallback callback) {
        mRecording = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.endRecordingOK();
                }
            }
        });
    }

    public interface StartRecordingCallback {

        void startRecordingOver(boolean success);
    }

    public interface EndRecordingCallback {

        void endRecordingOK();
    }
}
