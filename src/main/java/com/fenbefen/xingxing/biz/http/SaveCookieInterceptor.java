package com.fenbefen.xingxing.biz.http;

import com.fenbefen.xingxing.utils.SpUtils;

import io.reactivex.b_2;

import java.io.IOException;

import okhttp3.ac;
import okhttp3.u;

/**
 * Stores the name=value parts of all Set-Cookie headers of a response.
 */
public class SaveCookieInterceptor implements u {

    @Override
    public ac a(u.a_2 chain) throws IOException {
        ac response = chain.proceed(chain.request());
        // The stored cookie is replaced, not merged: "a=1; Path=/" and "b=2" become "a=1;b=2;". A
        // response without Set-Cookie keeps the old value.
        if (!response.a("Set-Cookie").isEmpty()) {
            StringBuffer cookieStr = new StringBuffer();
            b_2.a(response.a("Set-Cookie")).b(CookieValueFunction.getInstance()).a(CookieAppendConsumer.create(cookieStr));
            SpUtils.put("cookie", cookieStr.toString());
        }
        return response;
    }
}
