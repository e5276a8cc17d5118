/*
 * Appends each string it receives to a shared StringBuffer, each followed by a semicolon, so a
 * stream of values builds one cookie string.
 */
package com.fenbefen.xingxing.biz.http;

final class CookieAppendConsumer implements io.reactivex.functions.Consumer {

    private final StringBuffer buffer;

    private CookieAppendConsumer(StringBuffer buffer) {
        this.buffer = buffer;
    }

    public static io.reactivex.functions.Consumer create(StringBuffer buffer) {
        return new CookieAppendConsumer(buffer);
    }


    @Override
    public void accept(Object o) throws Exception {
        buffer.append((String) o).append(";");
    }
}
