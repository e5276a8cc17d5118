/* Stand-in for the NetEase NIM SDK (not served here): a request result that can be abandoned. */
package com.netease.nimlib.sdk;

/**
 * An {@link InvocationFuture} whose callback is dropped once aborted.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
