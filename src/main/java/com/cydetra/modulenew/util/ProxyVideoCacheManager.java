/*
 * Creates one HttpProxyCacheServer on first request and hands the same instance out afterwards.
 * Its cache is capped at 1024 × 1024 × 512 = 536,870,912 bytes.
 */
package com.cydetra.modulenew.util;

import android.content.Context;

import com.danikula.cache.HttpProxyCacheServer;

public class ProxyVideoCacheManager {
    // cache 的总大小
    private static final long CACHE_MAX_BYTES = (long) 1024 * 1024 * 512L;
    public static HttpProxyCacheServer instance = null;


    private ProxyVideoCacheManager() {

    }

    /**
     * Only the first caller's context is used to build the server. Later contexts are ignored.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer proxy;
        if (instance == null) {
            proxy = buildProxy(context);
            instance = proxy;
        } else {
            proxy = instance;
        }
        return proxy;
    }

    /**
     * Every call builds a new server. Only getProxy keeps and reuses one.
     */
    public static HttpProxyCacheServer buildProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(CACHE_MAX_BYTES) // 最大缓存 512 MB
                .build(); // 返回一个HttpProxyCacheServer
    }
}
