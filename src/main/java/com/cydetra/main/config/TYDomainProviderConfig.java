package com.cydetra.main.config;

import android.app.Application;

import com.core.lib.common.api.BaseHttpApi;
import com.ralnoria.tydomain.provider.TYDomainProviderSDK;
import com.ralnoria.tydomain.provider.bean.DomainBean;

import java.util.Collections;
import java.util.HashSet;

/**
 * Sets up the domain provider, seeded with the API host of the settings; its pings later move
 * the API host to a domain that answers.
 */
public class TYDomainProviderConfig {
    public static void initDomainProvider(Application context) {
        TYDomainProviderSDK.init(new TYDomainProviderSDK.Builder()
                .setContext(context)
                .setWhiteList(new HashSet<>())
                .setDomainList(Collections.singletonList(new DomainBean(BaseHttpApi.getApiHost(), "")))
                .build());
    }
}
