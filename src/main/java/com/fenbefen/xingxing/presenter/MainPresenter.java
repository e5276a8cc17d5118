/*
 * Drives the main screen's session: it fetches the user record, logs into the NetEase IM service
 * with credentials from it, starts and stops background services, and checks for an app update.
 * startServices starts the location and heartbeat services, subscribes to IM online-status
 * changes, starts the player DNS cache and registers the activity on EventBus; stopServices undoes
 * these in roughly reverse order. Credentials captured by loadUserData stay in fields so that
 * onStatusChanged, reached through StatusObserver, can log in again when the status leaves
 * LOGINED.
 */
package com.fenbefen.xingxing.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.pili.pldroid.player.PLNetworkManager;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.UpdatePrompt;
import com.fenbefen.xingxing.service.HeartBeatService;
import com.fenbefen.xingxing.service.MapLocationService;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.dialog.HintDialog;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SpUtils;
import com.fenbefen.xingxing.utils.WyLoginUtils;

import java.net.UnknownHostException;

public class MainPresenter {
    private MainActivity activity;
    private ApiService networkApi;

    // IM login credentials from the user data
    private String imAccount;
    private String imPassword;
    /**
     * Kept so stopServices can unsubscribe the same instance; it is null while no subscription is
     * active.
     */
    private Observer<StatusCode> statusObserver;
    /**
     * Host list handed to the player library's DNS cache service in startServices.
     */
    private static final String[] dnsHosts = {"download.example"};

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
        networkApi = new NetworkBizImpl(activity);
    }

    public void loadUserData() {
        networkApi.getUserIndex(new ResultCallback() {
            @Override
            public void success(Object o) {
                handleUserDataSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handleUserDataFailure((NetworkResult) o);
            }

            // Transport errors and failures are ignored, so the credential fields keep their
            // previous values (null before the first success) and onStatusChanged will not attempt
            // a re-login.
            @Override
            public void error(Throwable throwable, int i) {

            }

            void handleUserDataSuccess(NetworkResult result) {
                // The credentials are stored in fields before the login call so that
                // onStatusChanged can reuse them later.
                imAccount = result.getData().getUser().getWyUser();
                imPassword = result.getData().getUser().getWyPwd();

                App.sessionState = 1;
                WyLoginUtils.login(imAccount, imPassword);

                Data data = result.getData();
                // The full Data payload is saved as JSON under the "commonData" preference key and
                // also set as the in-memory copy, so both match after a successful load.
                SpUtils.put("commonData", new Gson().toJson(data));
                App.setCommonData(data);
            }

            void handleUserDataFailure(NetworkResult result) {

            }
        });
    }

    public void startServices() {
        App.heartbeatEnabled = true;

        toggleLocationService(0);
        Intent heartBeat = new Intent(activity, HeartBeatService.class);
        activity.startService(heartBeat);
        registerStatusObserver();

        // A DNS cache failure is logged and swallowed, and the EventBus registration after it
        // still runs.
        try {
            PLNetworkManager.getInstance().startDnsCacheService(activity, dnsHosts);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            LogUtils.log("MainPresenter", "startDnsCacheService---error" + e.getMessage());
        }

        // EventBus throws if the activity is already registered, so calling startServices twice
        // without stopServices in between fails here, after the services have already been
        // started.
        org.greenrobot.eventbus.EventBus.getDefault().register(activity);
    }


    private void registerStatusObserver() {
        statusObserver = StatusObserver.create(this);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
    }

    /**
     * Runs for every online-status event. Any status other than LOGINED triggers a re-login
     * attempt, provided both credentials are non-empty and the saved loginState flag is true.
     */
    void onStatusChanged(StatusCode status) {
        if (status.getValue() != StatusCode.LOGINED.getValue()) {
            // A logout clears loginState before the IM logout reports its status, so it stays out.
            if (!TextUtils.isEmpty(imAccount) && !TextUtils.isEmpty(imPassword)
                    && (boolean) SpUtils.get("loginState", false)) {
                WyLoginUtils.login(imAccount, imPassword);
            }
        }

        LogUtils.log("MainPresenter", "User status : " + status.getValue() + "User status change to : " + status);
    }

    public void stopServices() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(activity);
        // The null check and the reset let a repeated stopServices skip the IM unsubscribe.
        if (statusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
            statusObserver = null;
        }
        // Sends a broadcast carrying only the ListenerService action string and no extras.
        Intent closeListener = new Intent();
        closeListener.setAction("com.fenbefen.xingxing.service.ListenerService");
        activity.sendBroadcast(closeListener);
        toggleLocationService(1);
        Intent heartBeat = new Intent(activity, HeartBeatService.class);
        activity.stopService(heartBeat);
    }

    /**
     * 0 starts MapLocationService and 1 stops it; any other value does nothing.
     */
    private void toggleLocationService(int type) {
        switch (type) {
            case 0:
                Intent intent = new Intent(activity, MapLocationService.class);
                activity.startService(intent);
                break;
            case 1:
                Intent toggleLocationService = new Intent(activity, MapLocationService.class);
                activity.stopService(toggleLocationService);
                break;
        }
    }

    public void checkUpdate() {
        // Sends the current version name with the request; failures and transport errors show
        // nothing.
        networkApi.getUpdatePrompt(DateUtils.getVersionName(), new ResultCallback() {
            @Override
            public void success(Object o) {
                handleUpdateSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handleUpdateFailure((NetworkResult) o);
            }

            @Override
            public void error(Throwable throwable, int i) {
            }

            void handleUpdateSuccess(NetworkResult result) {
                LogUtils.log("MainPresenter", "version==>" + DateUtils.getVersionName());
                UpdatePrompt prompt = result.getData().getPrompt();
                // The dialog appears only when the response has a prompt and its code string
                // equals "58"; with any other code the prompt is ignored.
                if (prompt != null && String.valueOf(58).equals(result.getCode())) {
                    new HintDialog(activity, new HintDialog.HintCallback() {
                        @Override
                        public void onFootClicked(HintDialog dialog) {
                            // The link comes from the saved "update_url" preference, with a fixed
                            // default when none is stored.
                            String url = (String) SpUtils.get("update_url", "http://www.app.example");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    }, prompt.getHeader(), prompt.getBody(), prompt.getBtnText()).show();
                }
            }

            void handleUpdateFailure(NetworkResult result) {

            }
        });
    }
}
