package com.fenbefen.xingxing.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing of JSON kept in preferences or the local database.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Parses json as the given type; null for null or empty text.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
