/*
 * Holds one process-wide flag telling whether an audio or video chat session is in progress,
 * reached through a holder-class singleton.
 */
package com.fenbefen.xingxing.ui.avchat;

public class AVChatProfile {
    private final String tag = "AVChatProfile";
    private boolean chatting = false;


    public AVChatProfile() {
    }

    /**
     * The nested class loads on the first getInstance call, so the instance is created at that
     * point.
     */
    private static class InstanceHolder {
        public final static AVChatProfile instance = new AVChatProfile();
    }

    public static AVChatProfile getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 是否有会话正在进行
     */
    public boolean isChatting() {
        return chatting;
    }

    /**
     * 设置有无会话
     */
    public void setChatting(boolean chating) {
        this.chatting = chating;
    }


}
