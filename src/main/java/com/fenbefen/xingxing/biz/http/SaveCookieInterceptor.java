/*
 * Runs the request first, then collects the name=value part of every Set-Cookie header on the
 * response and stores the joined string under "cookie", where CookieInterceptor reads it back.
 */
package com.fenbefen.xingxing.biz.http;

import com.fenbefen.xingxing.utils.SpUtils;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * Stores the name=value parts of all Set-Cookie headers of a response.
 */
public class SaveCookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A response with no Set-Cookie header leaves the stored cookie as it was.
        if (!response.headers("Set-Cookie").isEmpty()) {
            StringBuffer cookieStr = new StringBuffer();
            // Headers "a=1; Path=/" and "b=2" are joined as "a=1;b=2;", with a semicolon after
            // each pair, the last included.
            Observable.fromIterable(response.headers("Set-Cookie")).map(CookieValueFunction.getInstance()).subscribe(CookieAppendConsumer.create(cookieStr));
            // This overwrites the whole stored value, so a response that sets one cookie drops any
            // cookie saved earlier.
            SpUtils.put("cookie", cookieStr.toString());
        }
        return response;
    }
}
