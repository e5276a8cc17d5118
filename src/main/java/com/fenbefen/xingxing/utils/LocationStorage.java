package com.fenbefen.xingxing.utils;

import com.amap.api.location.AMapLocation;
import com.fenbefen.xingxing.app.App;

/**
 * Keeps the last location fix in memory for the uploads that are tagged with it.
 */
public class LocationStorage {

    /**
     * Keeps the fix's latitude and longitude as text in App.latitude and App.longitude.
     */
    public static void save(AMapLocation location) {
        App.latitude = String.valueOf(location.getLatitude());
        App.longitude = String.valueOf(location.getLongitude());
    }
}
