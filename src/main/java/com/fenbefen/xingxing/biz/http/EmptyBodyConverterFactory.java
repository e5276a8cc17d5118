/*
 * Wraps whatever response converter comes after this factory. It returns null for a body whose
 * declared length is zero, and hands any other body to that converter unchanged.
 */
package com.fenbefen.xingxing.biz.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts empty response bodies to null instead of passing them to the next converter.
 */
public class EmptyBodyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looks up the converter registered after this factory, so this factory has to be added to
        // Retrofit before the converter it wraps.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                return readBody(value);
            }

            public Object readBody(ResponseBody value) throws IOException {
                // OkHttp reports -1 when the length is unknown, so only a declared zero gives
                // null; an empty body of unknown length still reaches the delegate.
                return value.contentLength() == 0 ? null : delegate.convert(value);
            }
        };
    }
}
