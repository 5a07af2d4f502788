/*
 * Both values are looked up on each call: the HLS URL from the current host, the key from the
 * resource config.
 */
package com.core.lib.common.api;

/**
 * 视频接口地址与签名 key
 */
public class HttpApiConstant {

    public static String getHlsLiveUrl() {
        return BaseHttpApi.getApiHost() + "/live/hls";
    }

    public static String getAppKey() {
        return ResourceConfigApi.getResourceConfig().getNo2VideoAppkey();
    }
}
