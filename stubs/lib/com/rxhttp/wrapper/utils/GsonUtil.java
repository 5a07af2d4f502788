/*
 * Stand-in for RxHttp's GsonUtil (com.rxhttp.wrapper.utils): fromJson parses JSON text into the type given.
 */
package com.rxhttp.wrapper.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
