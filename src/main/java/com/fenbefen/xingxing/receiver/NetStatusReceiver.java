package com.fenbefen.xingxing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts NetConnectedEvent on connectivity changes: true for each connected mobile or wifi network,
 * false when no active network is usable.
 */
public class NetStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                // 无移动网络或无wifi的设备上返回null
                NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State gprs = mobileInfo != null ? mobileInfo.getState() : null;

                // Mobile and wifi are checked independently, so one broadcast can post true twice.
                // An active network of another type posts nothing.
                if (NetworkInfo.State.CONNECTED == gprs) {
                    EventBus.getDefault().post(new NetConnectedEvent(true));
                    LogUtils.debug(getClass().getSimpleName(), "==gprs=连接==");
                }
                NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
                if (NetworkInfo.State.CONNECTED == wifi) {
                    EventBus.getDefault().post(new NetConnectedEvent(true));
                    LogUtils.debug(getClass().getSimpleName(), "==wifi=连接==");

                }
            } else {
                EventBus.getDefault().post(new NetConnectedEvent(false));
                LogUtils.debug(getClass().getSimpleName(), "==断开==");
            }
        }
    }
}
