/*
 * Builds the live m3u8 endpoint from the API domain in the resource config. It falls back to a
 * fixed URL when the config or domain is missing, or when the domain does not start with "http".
 */
package com.core.lib.app.config;

import android.text.TextUtils;

import com.core.lib.common.api.ResourceConfigApi;

/**
 * 配置
 */
public class BaseAppConfig {

    public static String getLiveApiUrl() {
        String apiDomain = "";
        if (ResourceConfigApi.getResourceConfig() != null &&
                !TextUtils.isEmpty(ResourceConfigApi.getResourceConfig().getApiDomain())
        ) {
            apiDomain = ResourceConfigApi.getResourceConfig().getApiDomain();
            if (apiDomain == null) {
                apiDomain = "";
            }
            // The "http" prefix test also accepts "https" domains.
            if (!TextUtils.isEmpty(apiDomain) && apiDomain.startsWith("http")) {
                if (apiDomain.endsWith("/")) {
                    return apiDomain + BaseCommonConstant.LIVE_M3U8_PATH;
                } else {
                    return apiDomain + "/" + BaseCommonConstant.LIVE_M3U8_PATH;
                }

            }
        }
        return "http://api.sports.example/live/m3u8";
    }
}
