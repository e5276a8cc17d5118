package com.fenbefen.xingxing.im;


/**
 * Holds the total of unread chat messages, which the message tab keeps up to date.
 */
public class ReminderManager {

    private static final ReminderManager sInstance = new ReminderManager();

    private int mUnreadNum;

    public static ReminderManager getInstance() {
        return sInstance;
    }

    public void setUnreadNum(int unreadNum) {
        mUnreadNum = unreadNum;
    }
}
