/*
 * TYDomainProviderImpl implements this contract: pingDomains tests domains and reports through a
 * per-result callback and a completion callback, getPingResult returns the last stored result, and
 * reportDomain marks a domain dead.
 */
package com.ralnoria.tydomain.provider;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.bean.PingResultBean;
import com.ralnoria.tydomain.provider.callback.Callback;
import com.ralnoria.tydomain.provider.config.Config;

/**
 * The domain provider behind TYDomainProviderSDK.
 */
public interface TYDomainProvider {
    Config getConfig();

    PingResultBean getPingResult();

    void pingDomains(Callback<PingResultBean> callback, Callback<Void> completeCallback);

    void reportDomain(DomainBean domainBean);

    void enableDomain(DomainBean bean);
}
