/*
 * Builds one Retrofit client and one XingxingApi proxy for the whole process and keeps both in
 * static fields. getApiService lazily calls getRetrofit. On first use, getRetrofit assembles an
 * OkHttpClient with four interceptors, a 30-second connect timeout and connection retries, then
 * points Retrofit at Hosts.API. encodeUserAgent prepares the WebView's default user agent for its
 * interceptor.
 */
package com.fenbefen.xingxing.biz;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.fenbefen.xingxing.biz.http.CookieInterceptor;
import com.fenbefen.xingxing.biz.http.EmptyBodyConverterFactory;
import com.fenbefen.xingxing.biz.http.SaveCookieInterceptor;
import com.fenbefen.xingxing.biz.http.SignInterceptor;
import com.fenbefen.xingxing.biz.http.UserAgentInterceptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private static Retrofit retrofit;
    private static XingxingApi apiService;

    private static ApiManager instance = new ApiManager();

    private ApiManager() {
    }

    public static Retrofit getRetrofit(Context context) {
        // Lazy initialisation: the client is built once, and every later call returns the same
        // instance and ignores its context argument.
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order they are added, so each request
            // passes CookieInterceptor, SaveCookieInterceptor, SignInterceptor and then
            // UserAgentInterceptor.
            builder.addInterceptor(new CookieInterceptor());
            builder.addInterceptor(new SaveCookieInterceptor());
            builder.addInterceptor(new SignInterceptor());
            builder.retryOnConnectionFailure(true);
            builder.connectTimeout(30, TimeUnit.SECONDS);
            // A WebView is created only to read the platform's default user-agent string.
            String userAgent = new WebView(context).getSettings().getUserAgentString();
            builder.addInterceptor(new UserAgentInterceptor(encodeUserAgent(userAgent)));
            OkHttpClient mOkHttpClient = builder.build();

            // Retrofit asks converter factories in the order they are added, so
            // EmptyBodyConverterFactory gets the first chance at each body before Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(com.fenbefen.xingxing.app.Hosts.API)
                    .addConverterFactory(new EmptyBodyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(mOkHttpClient).build();
        }
        return retrofit;
    }

    public static XingxingApi getApiService(Context context) {
        if (apiService == null) {
            apiService = getRetrofit(context).create(XingxingApi.class);
        }
        return apiService;
    }

    // URL-encodes the user agent if it contains characters outside printable ASCII.
    private static String encodeUserAgent(String userAgent) {
        // Null or empty input yields "android", and so does a failed encode.
        if (!TextUtils.isEmpty(userAgent)) {
            String agent = userAgent.replace("\n", "");
            int length = agent.length();
            for(int index = 0; index < length; ++index) {
                char ch = userAgent.charAt(index);
                // A control character, or any character at or above DEL, makes the whole string
                // URL-encoded as UTF-8. For example, "Mozilla é" becomes "Mozilla+%C3%A9";
                // otherwise the newline-stripped string comes back as is.
                if (ch <= '\u001f' || ch >= '\u007f') {
                    try {
                        return URLEncoder.encode(agent, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return "android";
                    }
                }
            }
            return agent;
        }
        return "android";
    }
}
