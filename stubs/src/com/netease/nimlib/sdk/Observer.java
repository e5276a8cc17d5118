/* Stand-in for the NetEase NIM SDK (not served here): the observer the SDK calls with its events. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Receives one kind of event; the stand-in calls it on the main thread.
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
