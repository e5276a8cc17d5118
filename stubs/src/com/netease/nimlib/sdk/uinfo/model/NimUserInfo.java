/* Stand-in for the NetEase NIM SDK (not served here): an IM user profile. */
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Map;

/**
 * The profile fields an account last set for itself.
 */
public class NimUserInfo {
    private final String account;
    private final Map<UserInfoFieldEnum, Object> fields;

    public NimUserInfo(String account, Map<UserInfoFieldEnum, Object> fields) {
        this.account = account;
        this.fields = fields;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return (String) fields.get(UserInfoFieldEnum.Name);
    }

    public String getAvatar() {
        return (String) fields.get(UserInfoFieldEnum.AVATAR);
    }
}
