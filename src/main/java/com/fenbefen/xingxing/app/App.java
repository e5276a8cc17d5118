package com.fenbefen.xingxing.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fenbefen.xingxing.db.InteractiveMsgDao;
import com.fenbefen.xingxing.event.FilterEvent;
import com.fenbefen.xingxing.event.MessageEvent;
import com.fenbefen.xingxing.mode.AVCallInfo;
import com.fenbefen.xingxing.mode.AVData;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.InteractiveMsg;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.service.CallIncomingService;
import com.fenbefen.xingxing.ui.activity.CallHintActivity;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SpUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: holds the session's shared state (common data, filters, the current call)
 * and the lists of open screens.
 */
public class App extends Application {
    private static final String TAG = "App";

    /**
     * Whether the session is valid: cleared when a kick-out broadcast arrives and set again once
     * the user answers the re-login prompt. A freeze does not touch it.
     */
    public static boolean sessionValid = true;
    /** 1 logged in, 0 after a kick-out or a freeze, 3 after a freeze that a follow request reports. */
    public static int sessionState;
    public static boolean heartbeatEnabled = true;
    /** Set while the network is lost. */
    public static boolean networkLost;
    /** The located city, longitude and latitude. */
    public static String city = "";
    public static String locatedLongitude = "";
    public static String locatedLatitude = "";
    public static String latitude;
    public static String longitude;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean quietMode;
    public static long singleCallId;
    public static boolean singleCallBusy;
    public static boolean inMultiChat;

    private static App instance;
    private static Data commonData;
    private static final Map<String, FilterEvent> filterEvents = new HashMap<>();
    private static AVCallInfo callInfo;
    private static AVCallInfo currentCallInfo;

    /** Every open screen (BaseActivity tracks itself). */
    private final List<Activity> activities = new ArrayList<>();
    /** The screens of one recording and publishing flow, closed together. */
    private final List<Activity> flowActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        SophixManager.getInstance().setPatchLoadStatusStub(PatchLoadListener.getInstance());
        NIMClient.init(this, null, new SDKOptions());
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(CustomNotificationObserver.create(this), true);
        AVChatManager.getInstance().observeIncomingCall(this::onIncomingCall, true);
    }

    /**
     * An incoming call. While random matching is open, its screen takes the call; otherwise the
     * call screen opens with the caller's details, and a service turns a missed call into a notice.
     */
    private void onIncomingCall(AVChatData data) {
        if (inMultiChat) {
            EventBus.getDefault().post(data);
            return;
        }
        AVData caller = new Gson().fromJson(data.getExtra(), AVData.class);
        AVCallInfo info = new AVCallInfo();
        info.setRose("2");
        info.setAudioOrVideo(data.getChatType().getValue());
        info.setCallerId(caller.getCaller());
        info.setUserId(caller.getUser_id());
        info.setNickName(caller.getNick_name());
        info.setAvatar(caller.getAvator());
        info.setAFocusB(caller.getaFocusB());
        info.setBFocusA(caller.getbFocusA());
        info.setMeetType(caller.getMeetType());
        info.setBananaNum(caller.getTip());
        info.setTaskId(caller.getTask_id());
        info.setTaskDuration(caller.getCall_duration());
        info.setLabelId(caller.getLabelId());
        info.setPlayType(caller.getPlay_type());
        info.setTotalBananaCount(caller.getTotalBananaCount());
        info.setCallerCover(caller.getCallerCover());
        info.setCalleeCover(caller.getCalleeCover());
        info.setMessage(caller.getAlertShowText());
        CallHintActivity.launchWithCallId(this, info, data.getChatId());
        Intent watch = new Intent(this, CallIncomingService.class);
        watch.putExtra("avCallInfo", info);
        watch.putExtra("call_id", data.getChatId());
        startService(watch);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * The data of the last user index call. At a cold start it is restored from what was saved,
     * and it is never null.
     */
    public static Data getCommonData() {
        if (commonData == null) {
            String json = (String) SpUtils.get("commonData", "");
            if (!TextUtils.isEmpty(json)) {
                commonData = new Gson().fromJson(json, Data.class);
            }
            if (commonData == null) {
                commonData = new Data();
            }
        }
        return commonData;
    }

    /**
     * Keeps the data for the session and saves it for the next start.
     */
    public static void setCommonData(Data data) {
        if (data == null) {
            return;
        }
        commonData = data;
        SpUtils.put("commonData", new Gson().toJson(data));
    }

    /**
     * The logged-in user. (Not getUser: the platform's Context declares that name for its
     * UserHandle.)
     */
    public User getCurrentUser() {
        return getCommonData().getUser();
    }

    public void setUser(User user) {
        Data data = getCommonData();
        data.setUser(user);
        setCommonData(data);
    }

    public String getSettingGayGold() {
        return getCommonData().getSettingGayGold();
    }

    public String getSettingPopularGold() {
        return getCommonData().getSettingPopularGold();
    }

    public String getRichChat() {
        return getCommonData().getRichChat();
    }

    /**
     * The filter saved under a key ("meet_filterData", "topic_filterData", "vc_filterData").
     */
    public static FilterEvent getFilterEvent(String key) {
        return filterEvents.get(key);
    }

    public static void setFilterEvent(String key, FilterEvent event) {
        filterEvents.put(key, event);
    }

    public static long getSingleCallId() {
        return singleCallId;
    }

    public static void setSingleCallId(Long callId) {
        singleCallId = callId == null ? 0L : callId;
    }

    public static AVCallInfo getCallInfo() {
        return callInfo;
    }

    public static void setCallInfo(AVCallInfo info) {
        callInfo = info;
    }

    public static AVCallInfo getCurrentCallInfo() {
        return currentCallInfo;
    }

    public static void setCurrentCallInfo(AVCallInfo info) {
        currentCallInfo = info;
    }

    /**
     * Whether this is the app's main process (not a service's own process).
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return context.getPackageName().equals(process.processName);
            }
        }
        return true;
    }

    public static void handlePatchLoadStatus(int mode, int code, String msg, int handlePatchVersion) {
        LogUtils.log(TAG, "patch mode=" + mode + " code=" + code + " msg=" + msg + " version=" + handlePatchVersion);
    }

    /**
     * A custom notification that reached the app in process (the SDK also broadcasts it to the
     * app's receiver, which turns it into events or a notification). One whose content is an
     * interaction message (it has an action) is kept in the local store, and the message tab is
     * told to refresh its interaction row.
     */
    public void handleCustomNotification(CustomNotification notification) {
        LogUtils.log(TAG, "custom notification from " + notification.getSessionId() + ": " + notification.getContent());
        InteractiveMsg msg = new Gson().fromJson(notification.getContent(), InteractiveMsg.class);
        if (msg != null && !TextUtils.isEmpty(msg.action)) {
            new InteractiveMsgDao(this).insertIfAbsent(msg);
            EventBus.getDefault().post(new MessageEvent(true));
        }
    }

    /**
     * Clears what belongs to another account on this device: "clear_msg" drops the saved unread
     * message flags.
     */
    public void clearCache(String what) {
        if ("clear_msg".equals(what)) {
            SpUtils.put("messageEvent", "");
        }
    }

    public void trackActivity(AppCompatActivity activity) {
        activities.add(activity);
    }

    public void untrackActivity(Activity activity) {
        activities.remove(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen of the given simple class name.
     */
    public void finishActivitiesNamed(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen but the given one.
     */
    public void finishOtherActivities(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    public void pushActivity(Activity activity) {
        flowActivities.add(activity);
    }

    /**
     * Takes the screen out of the flow and finishes it.
     */
    public void popActivity(Activity activity) {
        flowActivities.remove(activity);
        activity.finish();
    }

    /**
     * Finishes every screen of the recording and publishing flow.
     */
    public void finishAllActivities() {
        for (Activity activity : flowActivities) {
            activity.finish();
        }
        flowActivities.clear();
    }
}
