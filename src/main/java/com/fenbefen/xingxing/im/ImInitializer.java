package com.fenbefen.xingxing.im;

import android.content.Context;

import uikit.session.activity.P2PMessageActivity;

/**
 * Opens the app's chat screens.
 */
public class ImInitializer {

    /** Opens the one-to-one chat with the account. */
    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account, null, null);
    }

    /**
     * Group chats have no screen in this app (it never makes groups), so a group conversation
     * opens nothing.
     */
    public static void startTeamSession(Context context, String teamId) {
    }
}
