package com.fenbefen.xingxing.server;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.app.Hosts;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.SummaryPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's network layer against the stand-in backend: an SMS sign-up read back, and uploads
 * (the app's multipart upload and the OSS SDK's) served back.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private NetworkBizImpl api;

    @Before
    public void setUp() throws Exception {
        Session.backend();
        api = new NetworkBizImpl(RuntimeEnvironment.getApplication());
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static File tempFile(String text) throws Exception {
        File f = File.createTempFile("upload", ".txt");
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void smsSignUpIsReadBackAsTheUser() throws Exception {
        Session.newUser("13700000001", "Reader");

        AtomicReference<NetworkResult> index = new AtomicReference<>();
        api.getUserIndex(Session.into(index));
        User user = Session.await(index).getData().getUser();
        assertEquals("Reader", user.getNickName());
        assertEquals("13700000001", user.getPhone());
        assertFalse(user.getWyUser().isEmpty());
    }

    @Test
    public void multipartUploadIsServedBack() throws Exception {
        Session.newUser("13700000002", "Uploader");
        final AtomicReference<NetworkResult> done = new AtomicReference<>();
        api.uploadPhotoFile(tempFile("hello upload").getPath(), Session.intoUpload(done));
        String url = Session.await(done).getData().getUrl();
        assertEquals("hello upload", new String(get(url), StandardCharsets.UTF_8));
    }

    @Test
    public void ossUploadWithTheStsTokenIsServedBack() throws Exception {
        Session.newUser("13700000003", "Oss");
        AtomicReference<NetworkResult> sts = new AtomicReference<>();
        new SummaryPresenter(RuntimeEnvironment.getApplication()).fetchOssStsToken(Session.into(sts));
        NetworkResult token = Session.await(sts);
        String keyId = token.getData().getSts().getCredentials().getAccessKeyId();
        String secret = token.getData().getSts().getCredentials().getAccessKeySecret();
        String securityToken = token.getData().getSts().getCredentials().getSecurityToken();

        OSSClient oss = new OSSClient(RuntimeEnvironment.getApplication(), Hosts.OSS_ENDPOINT,
                new OSSStsTokenCredentialProvider(keyId, secret, securityToken));
        assertFalse(oss.doesObjectExist("media-bucket", "avatar/t.txt"));
        oss.putObject(new PutObjectRequest("media-bucket", "avatar/t.txt", tempFile("oss bytes").getPath()));
        assertTrue(oss.doesObjectExist("media-bucket", "avatar/t.txt"));
        assertEquals("oss bytes", new String(get(Hosts.DOWNLOAD + "/avatar/t.txt"), StandardCharsets.UTF_8));
    }
}
