/*
 * Helpers that build a key-sorted query string and sign it with the app key; LiveBean is a plain
 * holder for a play URL.
 */
package com.core.lib.common.api;

import com.ralnoria.tydomain.provider.utils.MD5Utils;
import com.core.lib.utils.Hex;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class VidLiveUtil {
    public static class LiveBean {
        public String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }

    public static String buildQueryString(Map<String, String> params) {
        // Keys are ordered by String.compareTo, which is case-sensitive, so uppercase keys sort
        // before lowercase ones; a null key throws when compared.
        Map<String, String> treeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return s.compareTo(t1);
            }
        });
        treeMap.putAll(params);

        StringBuilder result = new StringBuilder();
        for (String key : treeMap.keySet()) {
            String value = treeMap.get(key);
            // Null or empty values are left out and nothing is URL-encoded: {b=2, a=1, c=""} gives
            // a=1&b=2.
            if (value != null && !value.isEmpty()) {
                if (result.length() > 0) {
                    result.append("&");
                }
                result.append(key + "=" + value);
            }
        }
        return result.toString();
    }

    /**
     * Appends &key= and the app key to the query, hashes that with MD5Utils.md5Hex, and formats
     * the result with Hex.toHexString.
     */
    public static String signQuery(String query) {
        return Hex.toHexString(MD5Utils.md5Hex(query + "&key=" + HttpApiConstant.getAppKey()));
    }
}
