package com.fenbefen.xingxing.biz.http;

import okhttp3.aa;

final class CookieHeaderConsumer implements io.reactivex.c.d {

    private final aa.a_2 builder;

    private CookieHeaderConsumer(aa.a_2 builder) {
        this.builder = builder;
    }

    public static io.reactivex.c.d create(aa.a_2 builder) {
        return new CookieHeaderConsumer(builder);
    }

    /**
     * Casts the item to String and sets it as the Cookie header on the builder given to create.
     */
    @Override
    public void a(Object o) throws Exception {
        builder.b("Cookie", (String) o);
    }
}
