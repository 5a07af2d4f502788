package com.core.lib.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The anonymous TypeToken subclass keeps List<Map<String, Object>> at runtime, so Gson can build
 * that generic type.
 */
class JsonUtil$1 extends TypeToken<List<Map<String, Object>>> {
    public JsonUtil$1() {}
}
