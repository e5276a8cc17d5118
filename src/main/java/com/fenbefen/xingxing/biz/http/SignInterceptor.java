package com.fenbefen.xingxing.biz.http;

import com.fenbefen.xingxing.utils.DebugLog;
import com.fenbefen.xingxing.utils.Md5Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.q;
import okhttp3.s;
import okhttp3.t;
import okhttp3.u;

/**
 * Adds a sign_ts parameter and an MD5 "sign" header to GET and form POST requests.
 */
public class SignInterceptor implements u {

    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa request = chain.request();
        // Only GET and POST are touched. Other methods, and a POST without a body, proceed
        // unsigned.
        if ("GET".equals(request.b())) {
            request = signQuery(request);
        } else if ("POST".equals(request.b())) {
            ab entity = request.d();
            boolean sign = entity != null;
            if (!sign) {
                DebugLog.log("Md5SignInterceptor", "------" + request.b());
            } else if (isBodyEncoded(request.c())) {
                DebugLog.log("Md5SignInterceptor", "------" + request.b() + " (encoded body omitted)");
            } else {
                request = signFormBody(request);
            }
        }

        return chain.proceed(request);
    }

    private static aa signQuery(aa request) throws UnsupportedEncodingException {
        // sign_ts is in whole seconds, so 12345 ms gives "12". It is added before hashing so that
        // the signed query matches the sent one.
        t url = request.a().o().a("sign_ts", String.valueOf(System.currentTimeMillis() / 1000)).c();
        Set<String> query = url.m();
        ArrayList<String> keys = new ArrayList<>();
        keys.addAll(query);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) sb.append("&");
            // Only the first value of each key is signed, URL-encoded. A key with no value
            // contributes "key=".
            sb.append(keys.get(i)).append("=").append(url.c(keys.get(i)) != null && url.c(keys.get(i)).size() > 0 ? URLEncoder.encode(url.c(keys.get(i)).get(0), "UTF-8") : "");
        }
        String valueStr = Md5Utils.md5(sb.toString());
        return request.e().b("sign", valueStr).a(url).d();
    }


    private aa signFormBody(aa request) throws IOException {
        q.a_2 builder = new q.a_2();
        // Only form fields are copied. Any other body type is replaced by a form holding only
        // sign_ts.
        if (request.d() instanceof q) {
            q body = (q) request.d();
            for (int i = 0; i < body.a(); i++) {
                builder.b(body.a(i), body.b(i));
            }
        }
        q repackaged = builder.b("sign_ts", String.valueOf(System.currentTimeMillis() / 1000)).a();
        a.c out = new a.c();
        // The hash covers exactly the bytes of repackaged, and repackaged is the body that is
        // sent.
        repackaged.writeTo(out);
        String valueStr = Md5Utils.md5(out.r());
        return request.e().b("sign", valueStr).a(repackaged).d();
    }

    /**
     * A missing header, or "identity" in any letter case, counts as unencoded.
     */
    private boolean isBodyEncoded(s headers) {
        String contentEncoding = headers.a("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
