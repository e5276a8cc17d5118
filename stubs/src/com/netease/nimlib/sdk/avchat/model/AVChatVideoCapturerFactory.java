/* Stand-in for the NetEase NIM SDK (not served here): makes the camera capturer of a video call. */
package com.netease.nimlib.sdk.avchat.model;

/**
 * Hands out a capturer that captures nothing.
 */
public class AVChatVideoCapturerFactory {
    public static AVChatCameraCapturer createCameraCapturer() {
        return new AVChatCameraCapturer();
    }
}
