package com.fenbefen.xingxing.biz.http;

import com.fenbefen.xingxing.RecordingServer;
import com.fenbefen.xingxing.biz.ApiManager;
import com.fenbefen.xingxing.utils.Md5Utils;
import com.fenbefen.xingxing.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The shared client's interceptors, as ApiManager joins them: signing, and the cookie session.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpInterceptorsTest {
    private RecordingServer server;
    private Call.Factory client;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        client = ApiManager.getRetrofit(RuntimeEnvironment.getApplication()).callFactory();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void send(Request request) throws Exception {
        client.newCall(request).execute().close();
    }

    @Test
    public void getIsSignedOverItsQueryWithTimestamp() throws Exception {
        send(new Request.Builder().url(server.url() + "api/v1/x?phone=13800000000&page=2").build());

        RecordingServer.Recorded r = server.last();
        assertTrue(r.query, r.query.matches("phone=13800000000&page=2&sign_ts=\\d+"));
        assertEquals(Md5Utils.md5(r.query), r.header("sign"));
    }

    @Test
    public void formPostIsSignedOverTheExactBytesSent() throws Exception {
        FormBody form = new FormBody.Builder().add("content", "hi there").add("id", "7").build();
        send(new Request.Builder().url(server.url() + "api/v1/y").post(form).build());

        RecordingServer.Recorded r = server.last();
        assertTrue(r.body, r.body.matches("content=hi%20there&id=7&sign_ts=\\d+"));
        assertEquals(Md5Utils.md5(r.body), r.header("sign"));
    }

    @Test
    public void encodedPostGoesUnsigned() throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2, 3});
        send(new Request.Builder().url(server.url() + "api/v1/z").header("Content-Encoding", "gzip").post(body).build());

        assertNull(server.last().header("sign"));
    }

    @Test
    public void jsonPostKeepsItsBody() throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"id\":7}");
        send(new Request.Builder().url(server.url() + "api/v1/j").post(body).build());

        assertEquals("{\"id\":7}", server.last().body);
    }

    @Test
    public void cookieFromSetCookieIsStoredAndSentNext() throws Exception {
        server.setCookie("SESSION=abc123; Path=/; HttpOnly");
        send(new Request.Builder().url(server.url() + "api/login").build());
        assertEquals("SESSION=abc123;", SpUtils.get("cookie", ""));

        server.setCookie(null);
        send(new Request.Builder().url(server.url() + "api/me").build());
        assertEquals("SESSION=abc123;", server.last().header("Cookie"));
    }
}
