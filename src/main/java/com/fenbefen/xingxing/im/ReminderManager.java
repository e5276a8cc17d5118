package com.fenbefen.xingxing.im;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the total of unread chat messages and tells the badges that show it when it changes.
 */
public class ReminderManager {

    private static final ReminderManager sInstance = new ReminderManager();

    private final List<UnreadNumChangedCallback> mCallbacks = new ArrayList<>();
    private int mUnreadNum;

    public static ReminderManager getInstance() {
        return sInstance;
    }

    public int getUnreadNum() {
        return mUnreadNum;
    }

    /** Sets the unread total and tells every callback. */
    public void setUnreadNum(int unreadNum) {
        mUnreadNum = unreadNum;
        for (UnreadNumChangedCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onUnreadNumChanged(unreadNum);
        }
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback, boolean register) {
        if (register) {
            mCallbacks.add(callback);
        } else {
            mCallbacks.remove(callback);
        }
    }

    /** Told of the new unread total. */
    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(int unreadNum);
    }
}
