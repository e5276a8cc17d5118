/* Stand-in for the NetEase NIM SDK (not served here): the SDK's start-up options (none are read here). */
package com.netease.nimlib.sdk;

/**
 * Options given to {@link NIMClient#init}; the stand-in has none to read.
 */
public class SDKOptions {
}
