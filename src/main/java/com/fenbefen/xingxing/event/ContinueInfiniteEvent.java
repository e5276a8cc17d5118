package com.fenbefen.xingxing.event;

/**
 * Posted for a custom notification of type "6", which asks the callee whether to go on with the
 * call; it carries the alert text and the user it is about.
 */
public class ContinueInfiniteEvent {
    private String messageType;
    private String showAlertContent;
    private String userId;

    public String getShowAlertContent() {
        return showAlertContent;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setShowAlertContent(String showAlertContent) {
        this.showAlertContent = showAlertContent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
