package com.fenbefen.xingxing.ui.avchat.constant;

/**
 * Where a call stands: none yet, ringing in, connecting, or in progress, by audio or video.
 */
public enum CallState {
    /** No call. */
    INVALID,
    /** An audio call is ringing on this side. */
    INCOMING_AUDIO_CALLING,
    /** An accepted audio call is connecting. */
    AUDIO_CONNECTING,
    /** An accepted video call is connecting. */
    VIDEO_CONNECTING,
    /** An audio call is in progress. */
    AUDIO,
    /** A video call is in progress. */
    VIDEO
}
