/*
 * Adds each string it receives as a Cookie header on the request builder it wraps; the builder is
 * changed in place, so build must come after accept.
 */
package com.fenbefen.xingxing.biz.http;

import okhttp3.Request;

final class CookieHeaderConsumer implements io.reactivex.functions.Consumer {

    private final Request.Builder builder;

    private CookieHeaderConsumer(Request.Builder builder) {
        this.builder = builder;
    }

    public static io.reactivex.functions.Consumer create(Request.Builder builder) {
        return new CookieHeaderConsumer(builder);
    }

    @Override
    public void accept(Object o) throws Exception {
        builder.addHeader("Cookie", (String) o);
    }
}
