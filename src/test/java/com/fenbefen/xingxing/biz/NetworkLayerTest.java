package com.fenbefen.xingxing.biz;

import android.content.Context;
import android.os.Looper;

import com.fenbefen.xingxing.RecordingServer;
import com.fenbefen.xingxing.app.Hosts;
import com.fenbefen.xingxing.biz.impl.LabelApi;
import com.fenbefen.xingxing.biz.impl.LoginApi;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.biz.impl.VideoApi;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.utils.Md5Utils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.ByteString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One call from each layer of the network code, sent to a local server: the request reaches the
 * endpoint's path with the endpoint's fields, and the answer comes back to the caller's callback.
 * <p>
 * app.Hosts reads its system properties once, and ApiManager keeps the client it builds first. The
 * extra instrumented package gives this class a Robolectric sandbox of its own, so both are first
 * set up here, after the properties name this class's server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenbefen.xingxing.app")
public class NetworkLayerTest {
    private static RecordingServer server;
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RecordingServer();
        System.setProperty("xingxing.api.host", server.url());
        System.setProperty("xingxing.upload.host", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
        System.clearProperty("xingxing.api.host");
        System.clearProperty("xingxing.upload.host");
    }

    @Before
    public void setUp() {
        assertEquals(server.url(), Hosts.API);
        assertEquals(server.url(), Hosts.UPLOAD);
        server.requests.clear();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void presenterBuyProductPostsBuyDiamond() throws Exception {
        Results results = new Results();
        new UserPresenter(context).buyProduct("p6", "1", results);

        RecordingServer.Recorded r = awaitRequest();
        assertEquals("POST", r.method);
        assertEquals("/api/v1/pay/buyDiamond", r.path);
        Map<String, String> form = form(r.body);
        assertEquals("p6", form.get("product_id"));
        assertEquals("1", form.get("pay_type"));
        assertEquals("1", results.await().getCode());
    }

    @Test
    public void loginApiBindQqPostsTheQqFields() throws Exception {
        Results results = new Results();
        CommonApi api = new LoginApi(context);
        api.bindQq("tok", "oid", "pf1", results);

        RecordingServer.Recorded r = awaitRequest();
        assertEquals("/api/v3/qq/bind", r.path);
        Map<String, String> form = form(r.body);
        assertEquals("tok", form.get("access_token"));
        assertEquals("oid", form.get("openid"));
        assertEquals("pf1", form.get("pf"));
        assertNotNull(results.await());
    }

    @Test
    public void loginApiUnbindWeiboPostsWeiboUnbind() throws Exception {
        Results results = new Results();
        CommonApi api = new LoginApi(context);
        api.unbindWeibo(results);

        RecordingServer.Recorded r = awaitRequest();
        assertEquals("POST", r.method);
        assertEquals("/api/v3/wb/no_bind", r.path);
        assertNotNull(results.await());
    }

    @Test
    public void videoApiListVideosPostsHomeList() throws Exception {
        Results results = new Results();
        new VideoApi(context).listVideos("10", "0", "3,4", "120.15", "30.28", results);

        RecordingServer.Recorded r = awaitRequest();
        assertEquals("/api/v4/short_video/home/list", r.path);
        Map<String, String> form = form(r.body);
        assertEquals("10", form.get("p_size"));
        assertEquals("0", form.get("p_start"));
        assertEquals("3,4", form.get("ids"));
        assertEquals("120.15", form.get("longitude"));
        assertEquals("30.28", form.get("latitude"));
        assertNotNull(results.await());
    }

    @Test
    public void labelApiGetsTopicManageList() throws Exception {
        Results results = new Results();
        ExtendedApi api = new LabelApi(context);
        api.getTopicManageList("u9", "2", "20", results);

        RecordingServer.Recorded r = awaitRequest();
        assertEquals("GET", r.method);
        assertEquals("/api/v4/topic/manage/list", r.path);
        Map<String, String> query = form(r.query);
        assertEquals("u9", query.get("user_id"));
        assertEquals("2", query.get("page_index"));
        assertEquals("20", query.get("page_size"));
        assertNotNull(results.await());
    }

    @Test
    public void uploadFileSendsSignedMultipart() throws Exception {
        File file = new File(context.getCacheDir(), "voice.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("voice-bytes".getBytes(StandardCharsets.UTF_8));
        }
        Results results = new Results();
        ApiService api = new NetworkBizImpl(context);
        assertNotNull(api.uploadFile(file.getPath(), results));

        RecordingServer.Recorded r = awaitRequest();
        assertEquals("POST", r.method);
        assertEquals("/api/v1/user/uploadfile", r.path);
        assertTrue(r.header("Content-Type"), r.header("Content-Type").startsWith("multipart/form-data"));
        assertTrue(r.body, r.body.contains("name=\"file\"; filename=\"voice.txt\""));
        assertTrue(r.body, r.body.contains("voice-bytes"));
        assertTrue(r.body, r.body.matches("(?s).*name=\"sign_ts\".*\r\n\r\n\\d+\r\n.*"));
        assertEquals(Md5Utils.md5(ByteString.encodeUtf8(r.body)), r.header("sign"));
        assertEquals("1", results.await().getCode());
    }

    /** Waits until the server has the request. */
    private RecordingServer.Recorded awaitRequest() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.requests.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, server.requests.size());
        return server.last();
    }

    /** Decodes "a=1&b=2" (a form body or a query) into its fields. */
    private static Map<String, String> form(String encoded) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    /**
     * Receives a plain or an upload result. Retrofit hands answers to the main looper, so await
     * runs it until an answer has come.
     */
    private static class Results implements ResultCallback<NetworkResult>, ProgressCallback<NetworkResult> {
        private NetworkResult result;
        private String problem;

        NetworkResult await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (result == null && problem == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNull(problem);
            assertNotNull("no answer", result);
            return result;
        }

        @Override
        public void success(NetworkResult data) {
            result = data;
        }

        @Override
        public void failed(NetworkResult data) {
            problem = "failed " + data.getCode();
        }

        @Override
        public void error(Throwable t, int code) {
            problem = "error " + code + " " + t;
        }

        @Override
        public void onProgress(long totalLength, long bytesWritten) {
        }

        @Override
        public void onSuccess(NetworkResult response) {
            result = response;
        }

        @Override
        public void onFailed(NetworkResult response) {
            problem = "failed " + response.getCode();
        }

        @Override
        public void onError(Throwable t, int code) {
            problem = "error " + code + " " + t;
        }
    }
}
