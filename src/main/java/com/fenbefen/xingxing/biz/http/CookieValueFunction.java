package com.fenbefen.xingxing.biz.http;

final class CookieValueFunction implements io.reactivex.c.e {

    private static final CookieValueFunction instance = new CookieValueFunction();

    private CookieValueFunction() {

    }

    public static io.reactivex.c.e getInstance() {
        return instance;
    }


    /**
     * Keeps the text before the first ";", so "a=1; Path=/" gives "a=1". A value with no semicolon
     * is kept whole.
     */
    @Override
    public Object a(Object o) throws Exception {
        return ((String) o).split(";")[0];
    }
}
