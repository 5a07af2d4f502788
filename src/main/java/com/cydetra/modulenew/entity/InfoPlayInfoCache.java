package com.cydetra.modulenew.entity;

import com.core.lib.utils.AppUtils;
import com.danikula.cache.HttpProxyCacheServer;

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

            // 512L * 1024 * 1024 = 536,870,912 bytes, worked out in long arithmetic.
            return new HttpProxyCacheServer.Builder(AppUtils.getContext()).c(512L * 1024 * 1024).a()
                    .j(infoNews.getPlayUrl());
        }
        return "";
    }
}
