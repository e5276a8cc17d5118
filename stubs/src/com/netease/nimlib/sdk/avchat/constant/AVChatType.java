/* Stand-in for the NetEase NIM SDK (not served here): the media type of a call. */
package com.netease.nimlib.sdk.avchat.constant;

/**
 * Voice (1) or video (2) call.
 */
public enum AVChatType {
    UNKNOWN(-1),
    AUDIO(1),
    VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of the value, UNKNOWN for any other. */
    public static AVChatType typeOfValue(int value) {
        for (AVChatType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
