/* Stand-in for the NetEase NIM SDK (not served here): a video frame offered to a filter. */
package com.netease.nimlib.sdk.avchat.model;

/**
 * Carries nothing: the stand-in has no media or network to report on.
 */
public class AVChatVideoFrame {
}
