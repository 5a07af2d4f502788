/*
 * String helpers for URLs. One rebuilds scheme, host and optional port from a java.net.URL. The
 * other strips a prefix and the query string from a URL string. Both return "" rather than
 * throwing on null or blank input.
 */
package com.bw.tmapmanager.utils;

import java.net.URL;

public class HostUtils {

    /**
     * 获取 URL 的 scheme + host + port
     *
     * @param url 完整的 URL
     * @return scheme://host[:port]
     */
    public static String getBaseUrl(URL url) {
        if (url == null) {
            return "";
        }
        String scheme = url.getProtocol();
        String host = url.getHost();
        int port = url.getPort();
        if (port == -1) {
            return String.format("%s://%s", scheme, host);
        }
        return String.format("%s://%s:%s", scheme, host, port);
    }

    /**
     * 去掉前缀与查询参数
     */
    public static String removePrefixAndQuery(String prefix, String url) {
        if (EmptyUtils.isStringEmpty(prefix) ||
                EmptyUtils.isStringEmpty(url)) {
            return "";
        }
        // replace removes every occurrence of prefix, not only a leading one.
        String removePrefix = url.replace(prefix, "");
        if (removePrefix.contains("?")) {
            String[] split = removePrefix.split("\\?");
            if (EmptyUtils.isArrayEmpty(split)) {
                return removePrefix;
            }
            if (removePrefix.length() > 0) {
                removePrefix = split[0];
            }
        }
        return removePrefix;
    }
}
