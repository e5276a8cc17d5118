package com.fenbefen.xingxing.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Screens;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.event.ContinueInfiniteEvent;
import com.fenbefen.xingxing.mode.RedPackageData;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.utils.SpUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background jobs that run once the main screen is up: heartbeat, location, network state,
 * custom notifications, and the patch check at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /** What the app posted on its event bus. */
    public static class Seen {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(ContinueInfiniteEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(RedPackageData e) {
            events.add(e);
        }
    }

    private static Activity loggedIn(String phone) throws Exception {
        return Session.loginBySms(Session.newUser(phone, "Bg" + phone.substring(9)));
    }

    @Test
    public void heartbeatReachesTheServerAndSavesWhatItAnswers() throws Exception {
        loggedIn("13600000001");
        AppDriver.run(1000);

        assertTrue(AppDriver.service(HeartBeatService.class) != null);
        assertFalse(((String) SpUtils.get("messageEvent", "")).isEmpty());
        assertTrue(((String) SpUtils.get("vc_skill_data", "")).startsWith("["));
    }

    @Test
    public void locationFixIsKeptAndTheLastOneServesWhenAFixIsMissing() throws Exception {
        loggedIn("13600000002");
        MapLocationService service = (MapLocationService) AppDriver.service(MapLocationService.class);
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("杭州市");
        fix.setLongitude(120.15);
        fix.setLatitude(30.28);
        service.locationListener.onLocationChanged(fix);
        assertEquals("杭州市", App.city);
        assertEquals("120.15", App.locatedLongitude);

        App.city = "";
        App.locatedLongitude = "";
        service.locationListener.onLocationChanged(null);
        assertEquals("杭州市", App.city);
        assertEquals("120.15", App.locatedLongitude);
        assertEquals("30.28", App.locatedLatitude);
    }

    @Test
    public void lostNetworkShowsTheOfflineDialog() throws Exception {
        Activity main = loggedIn("13600000003");
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        AppDriver.run(300);
        main.findViewById(R.id.toolbar_layout).performClick();
        assertTrue(AppDriver.until(() -> AppDriver.current() instanceof DetailsActivity, 3000));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.run(300);
        assertTrue(App.networkLost);
        assertNotNull(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前无可用网络,请进行设置"));
    }

    @Test
    public void customNotificationsBecomeEventsOrANotice() throws Exception {
        loggedIn("13600000004");
        String app = NimHub.account();
        Seen seen = new Seen();
        EventBus.getDefault().register(seen);

        NimHub.actAs("peer-1");
        NIMClient.getService(AuthService.class).login(new LoginInfo("peer-1", "token"));
        CustomNotification event = new CustomNotification();
        event.setSessionId(app);
        event.setSessionType(SessionTypeEnum.P2P);
        event.setApnsText("{\"cusType\":\"6\",\"showAlertContent\":\"go on?\",\"userID\":\"9\"}");
        event.setContent("{\"type\":\"1\",\"gold\":\"5\"}");
        NIMClient.getService(MsgService.class).sendCustomNotification(event);

        CustomNotification notice = new CustomNotification();
        notice.setSessionId(app);
        notice.setSessionType(SessionTypeEnum.P2P);
        notice.setApnsText("someone called you");
        notice.setPushPayload(Collections.<String, Object>singletonMap("msg_type", "call"));
        NIMClient.getService(MsgService.class).sendCustomNotification(notice);
        NimHub.actAs(app);
        AppDriver.run(300);

        assertEquals(2, seen.events.size());
        assertEquals("go on?", ((ContinueInfiniteEvent) seen.events.get(0)).getShowAlertContent());
        assertEquals("5", ((RedPackageData) seen.events.get(1)).getGold());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("someone called you", shadowOf(nm).getNotification(113).extras.getString("android.text"));
    }

    @Test
    public void startAsksForAPatchAndHearsThereIsNone() throws Exception {
        Session.backend();
        AppDriver.launch();
        AppDriver.run(500);
        boolean heard = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("App")) {
            heard |= item.msg.contains("code=6");
        }
        assertTrue(heard);
    }
}
