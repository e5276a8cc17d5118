/* Stand-in for the NetEase NIM SDK (not served here): the SDK's entry point. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Hands out the services (all backed by the in-process {@link NimHub}) and the login status.
 */
public class NIMClient {
    /**
     * Remembers the app's context, used to broadcast received custom notifications to the app,
     * and logs in with the given info when there is one.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimHub.init(context);
        if (info != null) {
            NimHub.get().login(info);
        }
    }

    /** The service of the given interface (AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService). */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(NimHub.get());
    }

    public static StatusCode getStatus() {
        return NimHub.status();
    }
}
