/*
 * Turns a Set-Cookie header value into its leading name=value pair by dropping everything from the
 * first semicolon on.
 */
package com.fenbefen.xingxing.biz.http;

final class CookieValueFunction implements io.reactivex.functions.Function {

    private static final CookieValueFunction instance = new CookieValueFunction();

    private CookieValueFunction() {

    }

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }


    @Override
    public Object apply(Object o) throws Exception {
        // Index 0 exists even with no semicolon: "a=1; Path=/" gives "a=1", and "a=1" gives "a=1".
        return ((String) o).split(";")[0];
    }
}
