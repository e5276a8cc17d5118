/* Stand-in for the NetEase NIM SDK (not served here): a control command from the other side of a call. */
package com.netease.nimlib.sdk.avchat.model;

/**
 * The command byte the other side sent (the app uses 4 to 8 for the video switch).
 */
public class AVChatControlEvent extends AVChatCommonEvent {
    private final byte controlCommand;

    public AVChatControlEvent(long chatId, String account, byte controlCommand) {
        super(chatId, account);
        this.controlCommand = controlCommand;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
