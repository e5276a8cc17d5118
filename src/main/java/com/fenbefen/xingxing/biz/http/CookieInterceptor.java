/*
 * Copies the outgoing request and adds the cookie string stored under "cookie" as a Cookie header,
 * then passes the rebuilt request down the chain.
 */
package com.fenbefen.xingxing.biz.http;

import com.fenbefen.xingxing.utils.SpUtils;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * Adds the stored cookie to every outgoing request.
 */
public class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // With nothing stored, the default empty string is used, and a Cookie header with an empty
        // value is still added.
        String cookie = (String) SpUtils.get("cookie", "");
        // Observable.just with no scheduler emits synchronously, so the header is on the builder
        // before build runs below.
        Observable.just(cookie).subscribe(CookieHeaderConsumer.create(builder));
        return chain.proceed(builder.build());
    }
}
