package com.fenbefen.xingxing.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;

/**
 * Sends match heartbeats carrying the state extra in a loop until destroyed.
 */
public class MRServer extends IntentService {


    private String state;
    private int count = 0;
    private boolean heartState = true;
    private ApiService matchBiz;

    public MRServer() {
        super("MRServer");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        matchBiz = new NetworkBizImpl(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d("MyServer", "onHandleIntent---heartState:" + heartState);
        // state is read once and reused for every heartbeat of this loop.
        state = intent.getStringExtra("state");
        // Runs on the IntentService worker thread, so later intents queue until heartState turns
        // false.
        while (heartState) {
            count++;
            Log.d("MyServer", "run: ThreadId-" + Thread.currentThread().getId() + "---count-" + count);
            try {
                sendHeartbeat(state);
                // A zero interval becomes 10 before sleeping, so the loop always pauses.
                // Thread.sleep takes milliseconds, so that is a 10 ms wait.
                if (App.getCommonData().getMatchHeartTime() == 0) {
                    App.getCommonData().setMatchHeartTime(10);
                }
                Thread.sleep(App.getCommonData().getMatchHeartTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }

    private void sendHeartbeat(String state) {
        matchBiz.sendRandomMatchHeartbeat(state,App.city, new ResultCallback() {
            @Override
            public void success(Object data) {
                onHeartbeatSuccess((NetworkResult) data);
            }

            @Override
            public void failed(Object data) {
                onHeartbeatFailed((NetworkResult) data);
            }

            @Override
            public void error(Throwable ex, int flag) {

            }

            public void onHeartbeatSuccess(NetworkResult networkResult) {
            }

            public void onHeartbeatFailed(NetworkResult result) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop stops at its next check, after the current sleep.
        heartState = false;
    }
}
