/* Stand-in for the NetEase NIM SDK (not served here): the camera that feeds a video call. */
package com.netease.nimlib.sdk.avchat.model;

/**
 * A camera device: nothing is captured here.
 */
public class AVChatCameraCapturer {
    /** Would switch between front and back camera; there is no camera. */
    public void switchCamera() {
    }
}
