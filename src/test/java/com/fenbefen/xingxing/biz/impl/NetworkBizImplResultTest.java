package com.fenbefen.xingxing.biz.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.fenbefen.xingxing.RecordingServer;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.utils.SpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NetworkBizImpl's handling of the backend's answers: the HTTP status decides success, and the
 * error body's code picks the branch.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkBizImplResultTest {
    private static RecordingServer server;

    /** What reached the callback: "success:code", "failed:code" or "error:flag". */
    static class Outcome implements ResultCallback<NetworkResult> {
        final List<String> seen = new ArrayList<>();

        @Override
        public void success(NetworkResult data) {
            seen.add("success:" + data.getCode());
        }

        @Override
        public void failed(NetworkResult data) {
            seen.add("failed:" + data.getCode());
        }

        @Override
        public void error(Throwable t, int code) {
            seen.add("error:" + code);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RecordingServer();
        System.setProperty("xingxing.api.host", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** Sends the SMS-code request and waits until the callback has heard back. */
    static Outcome requestSmsCode() throws InterruptedException {
        return requestSmsCode(new ArrayList<>());
    }

    /** Sends the SMS-code request and waits until the callback or a broadcast has heard back. */
    static Outcome requestSmsCode(List<String> broadcasts) throws InterruptedException {
        Outcome outcome = new Outcome();
        new NetworkBizImpl(RuntimeEnvironment.getApplication()).requestLoginSmsCode("13800000000", outcome);
        for (int i = 0; i < 200 && outcome.seen.isEmpty() && broadcasts.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return outcome;
    }

    private static List<String> broadcasts(String... actions) {
        final List<String> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction() + ":" + intent.getIntExtra("ret", 0) + ":" + intent.getStringExtra("hint"));
            }
        }, filter);
        return got;
    }

    @Test
    public void successIsTheHttpStatusNotTheBodyCode() throws Exception {
        server.answer(200, "{\"code\":\"-5\",\"msg\":\"sent\"}");
        assertEquals("[success:-5]", requestSmsCode().seen.toString());
        assertEquals("/api/v1/user/login/smscode", server.last().path);
        assertTrue(server.last().query.startsWith("phone=13800000000&sign_ts="));
    }

    @Test
    public void kickedOutFailsAndTellsTheScreens() throws Exception {
        List<String> got = broadcasts("ui.fragment.TopicsFragment.killAccount");
        App.sessionState = 1;
        server.answer(500, "{\"code\":\"-783\",\"msg\":\"elsewhere\"}");

        assertEquals("[failed:-783]", requestSmsCode(got).seen.toString());
        assertEquals(0, App.sessionState);
        assertEquals("[ui.fragment.TopicsFragment.killAccount:-783:elsewhere]", got.toString());
    }

    @Test
    public void frozenAccountOnlyBroadcasts() throws Exception {
        List<String> got = broadcasts("ui.fragment.TopicsFragment.SuspendAccount");
        server.answer(500, "{\"code\":\"-782\",\"msg\":\"frozen\"}");

        Outcome outcome = requestSmsCode(got);
        assertTrue(outcome.seen.isEmpty());
        assertEquals("[ui.fragment.TopicsFragment.SuspendAccount:-782:frozen]", got.toString());
    }

    @Test
    public void forcedUpdateSavesTheUrlAndBroadcasts() throws Exception {
        List<String> got = broadcasts("ui.baseActivity.apk.update");
        server.answer(500, "{\"code\":\"-1000\",\"msg\":\"update\",\"data\":{\"dowload_url\":\"http://u.example/new.apk\"}}");

        Outcome outcome = requestSmsCode(got);
        assertTrue(outcome.seen.isEmpty());
        assertEquals("http://u.example/new.apk", SpUtils.get("update_url", ""));
        assertEquals("[ui.baseActivity.apk.update:-1000:update]", got.toString());
    }

    @Test
    public void otherServerCodesFailWithTheBody() throws Exception {
        server.answer(500, "{\"code\":\"-698\",\"msg\":\"no code sent\"}");
        assertEquals("[failed:-698]", requestSmsCode().seen.toString());
    }

    @Test
    public void missingEndpointIsError404() throws Exception {
        server.answer(404, "");
        assertEquals("[error:404]", requestSmsCode().seen.toString());
    }
}
