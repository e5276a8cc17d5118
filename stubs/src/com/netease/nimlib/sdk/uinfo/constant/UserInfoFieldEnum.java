/* Stand-in for the NetEase NIM SDK (not served here): the fields of an IM user profile. */
package com.netease.nimlib.sdk.uinfo.constant;

/**
 * The profile fields the app keeps in step with its own profile.
 */
public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    BIRTHDAY,
    GENDER
}
