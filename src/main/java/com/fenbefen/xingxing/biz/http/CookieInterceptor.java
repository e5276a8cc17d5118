package com.fenbefen.xingxing.biz.http;

import com.fenbefen.xingxing.utils.SpUtils;

import io.reactivex.b_2;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;

/**
 * Adds the stored cookie to every outgoing request.
 */
public class CookieInterceptor implements u {

    /**
     * The stored cookie, or the empty default, is written onto a copied builder. The request built
     * from that copy is what proceeds.
     */
    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa.a_2 builder = chain.request().e();
        String cookie = (String) SpUtils.get("cookie", "");
        b_2.b(cookie).a(CookieHeaderConsumer.create(builder));
        return chain.proceed(builder.d());
    }
}
