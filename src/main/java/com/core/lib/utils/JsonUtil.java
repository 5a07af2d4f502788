/*
 * Wraps Gson to turn JSON text into objects or lists and objects into JSON, printing parse errors
 * instead of throwing them. fromJson and toJson use the shared static gson field, while parseList
 * creates its own Gson on each call.
 */
package com.core.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtil {


    /**
     * Public and not final, so other code may replace it; if it is set to null, fromJson and
     * toJson return null.
     */
    public static Gson gson = new Gson();


    /**
     * 解析成list
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        Gson gson = new Gson();
        List list = new ArrayList();
        try {
            // Each element is converted on its own with clazz into a raw ArrayList. A syntax error
            // ends parsing and returns whatever was collected. A root that is not an array throws
            // IllegalStateException, which this catch does not cover.
            JsonArray array = new JsonParser().parse(json)
                    .getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, clazz));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null for malformed input, and, as Gson does, for a null or empty string.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T t = null;
        try {
            if (gson != null) {
                t = gson.fromJson(json, clazz);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static String toJson(Object model) {
        String str = null;
        try {
            if (gson != null) {
                str = gson.toJson(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private JsonUtil() {
        /* no instance */
    }

    /**
     * This TypeToken subclass keeps List<Map<String, Object>> at runtime, so Gson can build
     * that generic type.
     */
    static class MapListType extends TypeToken<List<Map<String, Object>>> {
        public MapListType() {}
    }

    static class MapType extends TypeToken<Map<String, Object>> {
        public MapType() {}
    }
}
