/*
 * Signs GET requests and POST requests whose body is a form or empty, and sends every other
 * request on unchanged. Each signed request gets a sign_ts parameter holding the current Unix time
 * in seconds, plus a "sign" header. The header holds the MD5 of the query string or of the encoded
 * form. For GET the parameter goes into the URL; for POST it is added to a rebuilt form body.
 */
package com.fenbefen.xingxing.biz.http;

import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.Md5Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds a sign_ts parameter and an MD5 "sign" header to GET, form POST and empty POST requests.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Methods other than GET and POST, such as PUT or DELETE, fall through and are sent
        // unsigned.
        if ("GET".equals(request.method())) {
            request = signQuery(request);
        } else if ("POST".equals(request.method())) {
            RequestBody entity = request.body();
            boolean sign = entity != null;
            // A POST with no body is only logged and sent without sign_ts or a sign header.
            if (!sign) {
                LogUtils.log("Md5SignInterceptor", "------" + request.method());
            } else if (isBodyEncoded(request.headers())) {
                LogUtils.log("Md5SignInterceptor", "------" + request.method() + " (encoded body omitted)");
            } else {
                request = signFormBody(request);
            }
        }

        return chain.proceed(request);
    }

    private static Request signQuery(Request request) throws UnsupportedEncodingException {
        // addQueryParameter appends rather than replaces, so a URL that already carries sign_ts
        // ends up with two values for it.
        HttpUrl url = request.url().newBuilder().addQueryParameter("sign_ts", String.valueOf(System.currentTimeMillis() / 1000)).build();
        // The names are joined in the order this set gives them, not sorted.
        Set<String> query = url.queryParameterNames();
        ArrayList<String> keys = new ArrayList<>();
        keys.addAll(query);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) sb.append("&");
            // Only the first value of each name is used, re-encoded with URLEncoder; for "?a=x
            // y&b=1" this gives "a=x+y&b=1&sign_ts=<seconds>".
            sb.append(keys.get(i)).append("=").append(url.queryParameterValues(keys.get(i)) != null && url.queryParameterValues(keys.get(i)).size() > 0 ? URLEncoder.encode(url.queryParameterValues(keys.get(i)).get(0), "UTF-8") : "");
        }
        String valueStr = Md5Utils.md5(sb.toString());
        // The rebuilt URL replaces the original, so the server sees the same sign_ts that was
        // hashed.
        return request.newBuilder().addHeader("sign", valueStr).url(url).build();
    }


    private Request signFormBody(Request request) throws IOException {
        // A body that is neither a form nor empty, such as JSON or multipart, goes unsigned and
        // unchanged.
        if (!(request.body() instanceof FormBody) && request.body().contentLength() != 0) {
            return request;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // Form fields are copied. An empty body becomes a form holding only sign_ts.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                // Names and values are copied in their encoded form, so the bytes written below
                // match the fields exactly as they were sent.
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
        }
        // sign_ts always goes last, after any copied fields.
        FormBody repackaged = builder.addEncoded("sign_ts", String.valueOf(System.currentTimeMillis() / 1000)).build();
        okio.Buffer out = new okio.Buffer();
        repackaged.writeTo(out);
        // The hash covers the exact bytes the form writes, such as "a=1&sign_ts=<seconds>", and
        // those bytes are also what gets sent.
        String valueStr = Md5Utils.md5(out.readUtf8());
        // post swaps the original body for the rebuilt form, so the sent body carries sign_ts.
        return request.newBuilder().addHeader("sign", valueStr).post(repackaged).build();
    }

    private boolean isBodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" in any letter case counts as not encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
