/*
 * Keeps one static Gson instance shared by the class, which has a public no-argument constructor.
 */
package com.ralnoria.tydomain.provider.http.parse;

import com.google.gson.Gson;

/**
 * 解析工具类
 */
public class ParseUtils {

    private static Gson gson = new Gson();

    public ParseUtils() {
    }

}
