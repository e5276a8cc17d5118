/* Stand-in for the NetEase NIM SDK (not served here): IM user profiles. */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

/**
 * Keeps the profiles accounts set for themselves in this process.
 */
public interface UserService {
    /** The account's profile, or null when it never set one. */
    NimUserInfo getUserInfo(String account);

    /** Merges the fields into the logged-in account's profile; fails with 408 when not logged in. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
