/* Stand-in for the NetEase NIM SDK (not served here): the view a call's video is drawn on. */
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A plain SurfaceView: no video is drawn here.
 */
public class AVChatSurfaceViewRenderer extends SurfaceView {
    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
