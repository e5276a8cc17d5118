package com.fenbefen.xingxing.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenbefen.xingxing.app.App;
import com.google.gson.Gson;

/**
 * The app's saved settings and session (login state, cookie, common data, …) in one
 * SharedPreferences file. A value is stored by its type; other objects (numbers, lists) are
 * stored as their JSON text, which is how their readers parse them.
 */
public class SpUtils {
    private static final String FILE_NAME = "xingxing";

    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null || value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }

    /**
     * The stored value, read as the type of the default, or the default when nothing is stored.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
