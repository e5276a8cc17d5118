package com.fenbefen.xingxing.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.fenbefen.xingxing.MyAidlInterface;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.GayEvent;
import com.fenbefen.xingxing.event.MessageEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.SkillData;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SpUtils;
import com.fenbefen.xingxing.utils.WyLoginUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sends a location heartbeat every minute while chat notifications are enabled. The response is
 * spread to EventBus and preferences.
 */
public class HeartBeatService extends Service {
    private UserPresenter presenter;
    private StatusCode status;
    private User user;
    private String userId;
    private String wyPwd;
    private Timer timer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return new HeartBeatBinder();
    }

    private class HeartBeatBinder extends MyAidlInterface.Stub {
        @Override
        public String getName() throws RemoteException {
            return "HeartBeatService";
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new UserPresenter(this);
        EventBus.getDefault().register(this);
        // status is read at creation and read again before each re-login check.
        status = NIMClient.getStatus();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                sendHeartBeat();
            }
        };

        timer = new Timer();
        // The first heartbeat runs at once, then every 60 000 ms.
        timer.schedule(task, 0, 60 * 1000);
    }

    /**
     * A GayEvent with isGay true sends an extra heartbeat on an EventBus background thread,
     * outside the timer schedule.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void isOpenGray(GayEvent timeGray) {
        if (timeGray.isGay()) {
            sendHeartBeat();
        }
    }

    private void sendHeartBeat() {
        // While heartbeatEnabled is false nothing is sent, but the timer keeps ticking.
        if (App.heartbeatEnabled) {
            // city, locatedLongitude and locatedLatitude hold the city, longitude and latitude
            // written by MapLocationService.
            presenter.sendHeartbeat(App.city, App.locatedLongitude, App.locatedLatitude, new ResultCallback() {
                @Override
                public void success(Object o) {
                    handleSuccess((NetworkResult) o);
                }

                @Override
                public void failed(Object o) {
                    handleFailed((NetworkResult) o);
                }

                @Override
                public void error(Throwable ex, int flag) {

                }

                public void handleSuccess(NetworkResult networkResult) {
                    Data data = networkResult.getData();
                    App.setCommonData(data);
                    user = data.getUser();
                    userId = user.getUserId();
                    wyPwd = user.getWyPwd();
                    // The NIM login uses credentials from this response, only when the current
                    // status asks for it.
                    status = NIMClient.getStatus();
                    if (status.shouldReLogin()) {
                        WyLoginUtils.login(userId, wyPwd);
                    }
                    MessageEvent event = new MessageEvent();
                    // Server flags are strings, and only "1" counts as true, so null or "0" give
                    // false.
                    event.setHasSys("1".equals(data.getNotViewMessageCountForSys()));
                    event.setGay("1".equals(data.getUser().getGayOvertime()));
                    if (data.getMsgSys() != null) {
                        event.getMsgSys().add(data.getMsgSys());
                        LogUtils.debug("HeartBeatService", "sysMsg.getContent()===>" + data.getMsgSys().getContent());
                    }
                    event.setHasCollection("1".equals(data.getUser().getHasCol()));
                    Gson gson = new Gson();
                    String json = gson.toJson(event);
                    LogUtils.debug("HeartBeatService", "zhouli==msg====" + json);
                    // The same event is stored as JSON under messageEvent before it is posted.
                    SpUtils.put("messageEvent", json);
                    EventBus.getDefault().post(event);

                    List<String> lastActivityTime = data.getLastActivityTime();
                    List<String> filterPrice = data.getFilterPrice();
                    List<SkillData> vcSkillList = data.getVcLabelList();

                    // Null or empty lists leave the previously stored values in place.
                    if (vcSkillList != null && vcSkillList.size() > 0) {
                        SpUtils.put("vc_skill_data", new Gson().toJson(vcSkillList));
                    }

                    if (lastActivityTime != null && lastActivityTime.size() > 0) {
                        SpUtils.put("last_activity_time", lastActivityTime);
                    }
                    if (filterPrice != null && filterPrice.size() > 0) {
                        SpUtils.put("price_data", filterPrice);
                    }

                }

                // Failures change no stored data and post no event.
                public void handleFailed(NetworkResult result) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }

}
