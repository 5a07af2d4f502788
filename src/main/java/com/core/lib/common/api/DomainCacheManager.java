/*
 * Stores the API domain and reads one saved value. The singleton holds no fields, so every call
 * goes straight to SpUtil.
 */
package com.core.lib.common.api;

import android.text.TextUtils;

import com.core.lib.utils.SpUtil;
import com.ralnoria.tydomain.provider.bean.DomainBean;

/**
 * 接口域名缓存：ping 成功的域名成为 BaseHttpApi.getApiHost()
 */
public class DomainCacheManager {
    private static final DomainCacheManager INSTANCE = new DomainCacheManager();

    public static DomainCacheManager getInstance() {
        return INSTANCE;
    }

    public void saveDomain(DomainBean domainBean) {
        // A null bean or an empty domain leaves the previous api_host as it is, so getApiHost
        // keeps its last saved host or the resource default.
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            SpUtil.putString("api_host", domainBean.getDomain());
        }
    }

    /**
     * The video domain saved with the resource config.
     */
    public String getVideoReferer() {
        return SpUtil.getString("KEY_VIDEO_LIVE_REFERER_");
    }
}
