package com.fenbefen.xingxing.biz.impl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;

/**
 * A refused connection reaches the callback as a network error (flag 2).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkBizImplOfflineTest {

    @BeforeClass
    public static void pointAtAClosedPort() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("xingxing.api.host", "http://127.0.0.1:" + port + "/");
    }

    @Test
    public void refusedConnectionIsNetworkError() throws Exception {
        assertEquals("[error:2]", NetworkBizImplResultTest.requestSmsCode().seen.toString());
    }
}
