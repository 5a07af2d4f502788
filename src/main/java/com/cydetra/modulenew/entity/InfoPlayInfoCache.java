package com.cydetra.modulenew.entity;

import com.core.lib.utils.AppUtils;
import com.cydetra.modulenew.util.ProxyVideoCacheManager;

/**
 * Only the tertiary text differs from InfoPlayInfo; the image url and title are inherited
 * unchanged.
 */
public class InfoPlayInfoCache extends InfoPlayInfo {

    // Returns the play url routed through a local caching proxy (512 MB cache)
    @Override
    public String getTertiaryText(Object item) {
        if (null!=item && item instanceof InfoNews) {
            InfoNews infoNews = (InfoNews) item;

            return ProxyVideoCacheManager.getProxy(AppUtils.getContext()).getProxyUrl(infoNews.getPlayUrl());
        }
        return "";
    }
}
