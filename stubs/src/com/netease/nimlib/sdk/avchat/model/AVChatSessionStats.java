/* Stand-in for the NetEase NIM SDK (not served here): the figures of a call session. */
package com.netease.nimlib.sdk.avchat.model;

/**
 * Carries nothing: the stand-in has no media or network to report on.
 */
public class AVChatSessionStats {
}
