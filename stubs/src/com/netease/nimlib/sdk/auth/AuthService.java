/* Stand-in for the NetEase NIM SDK (not served here): log-in and log-out of the IM account. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Logs the client in or out; the result and the status change arrive on the main thread.
 */
public interface AuthService {
    /** Succeeds for any non-empty account and token; otherwise fails with 302. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
