package com.core.lib.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Keeps Map<String, Object> at runtime so Gson can deserialise into that generic type.
 */
class JsonUtil$2 extends TypeToken<Map<String, Object>> {
    public JsonUtil$2() {}
}
