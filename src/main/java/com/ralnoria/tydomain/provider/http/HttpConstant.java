/*
 * Holds a global switch that picks "https" or "http" as the scheme DomainEntity.setUrl adds to
 * addresses that have none; HTTPS is the default.
 */
package com.ralnoria.tydomain.provider.http;

public class HttpConstant {
    /**
     * A mutable static shared by every caller; changing it affects only addresses parsed
     * afterwards.
     */
    public static boolean useHttps = true;

    /**
     * 获取当前请求协议
     */
    public static String getScheme() {
        return isUseHttps() ? "https" : "http";
    }

    public static boolean isUseHttps() {
        return useHttps;
    }

    public static void setUseHttps(boolean useHttps) {
        HttpConstant.useHttps = useHttps;
    }
}
