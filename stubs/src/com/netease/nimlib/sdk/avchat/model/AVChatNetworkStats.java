/* Stand-in for the NetEase NIM SDK (not served here): a side's network figures, reported with its quality. */
package com.netease.nimlib.sdk.avchat.model;

/**
 * Carries nothing: the stand-in has no media or network to report on.
 */
public class AVChatNetworkStats {
}
