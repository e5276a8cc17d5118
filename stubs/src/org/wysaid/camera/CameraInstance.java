// Stand-in for android-gpuimage-plus (org.wysaid.camera.CameraInstance), not served by any registry.
// A camera is a device: the stand-in opens none and keeps only the settings it is given.
package org.wysaid.camera;

/** The one camera of the recorder views. */
public class CameraInstance {

    private static final CameraInstance INSTANCE = new CameraInstance();

    private String mFocusMode;

    public static CameraInstance getInstance() {
        return INSTANCE;
    }

    /** Releases the camera; the stand-in holds none. */
    public void stopCamera() {
    }

    /** One of Camera.Parameters.FOCUS_MODE_*. */
    public void setFocusMode(String focusMode) {
        mFocusMode = focusMode;
    }
}
