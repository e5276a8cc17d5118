package com.fenbefen.xingxing.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.utils.LocationStorage;
import com.fenbefen.xingxing.utils.SpUtils;

/**
 * Runs continuous AMap location updates and keeps the last fix in preferences and in App fields
 * that the heartbeat sends.
 */
public class MapLocationService extends Service {
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initLocationClient();
        startLocation();
    }

    private void initLocationClient() {
        locationClient = new AMapLocationClient(getApplicationContext());

        // The option asks for a fix every 1000 * 60 * 5 = 300 000 ms, with address and cached
        // fixes.
        AMapLocationClientOption mOption = createLocationOption();
        locationClient.setLocationOption(mOption);

        locationClient.setLocationListener(locationListener);
        locationOption = mOption;

    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null fix falls back to the values saved by the last good fix. Before any fix these
            // are the empty-string defaults.
            if (loc != null) {
                SpUtils.put("city", loc.getCity());
                SpUtils.put("longitude", loc.getLongitude());
                SpUtils.put("latitude", loc.getLatitude());
                App.city = loc.getCity();
                // Longitude and latitude are stored as strings in locatedLongitude and
                // locatedLatitude, which sendHeartBeat passes on.
                App.locatedLongitude = String.valueOf(loc.getLongitude());
                App.locatedLatitude = String.valueOf(loc.getLatitude());
                LocationStorage.save(loc);
            } else {
                /**
                 * 从SharedPreference 读取上一次定位值
                 */
                App.city = (String) SpUtils.get("city", "");
                App.locatedLongitude = (String) SpUtils.get("longitude", "");
                App.locatedLatitude = (String) SpUtils.get("latitude", "");
            }
        }
    };

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setInterval(1000 * 60 * 5);//定位间隔5分钟
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//持续定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // setLocationProtocol is static, so it applies to every AMapLocationClientOption in the
        // process.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求使用HTTP协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位

        return mOption;
    }

    public void startLocation() {
        locationClient.setLocationOption(locationOption);
        // 设置定位参数
        locationClient.startLocation();
        // 启动定位
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location is stopped before the client is destroyed. The fields are then nulled so the
        // client is not reused.
        locationClient.stopLocation();
        locationClient.onDestroy();


        locationClient = null;
        locationOption = null;
    }
}
