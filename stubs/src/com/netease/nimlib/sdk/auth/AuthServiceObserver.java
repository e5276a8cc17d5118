/* Stand-in for the NetEase NIM SDK (not served here): observers of the client's login status. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Registers (true) or removes (false) an observer told of every status change.
 */
public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
