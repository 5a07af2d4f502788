/*
 * Signs request URLs for CDN access and keeps a per-host table of CDN headers. signUrl looks up
 * the URL's host in DomainCacheManager and signs with that entity's CDN, token and sign type
 * through CDNSignFactory. When that yields nothing or throws, signWithTmap asks TmapDomainsManager
 * instead. initStrategies registers four signing strategies with that manager. saveDomains and
 * refreshDomains rebuild the host-to-headers map in signedDomains and push it to the manager
 * through updateCdnMainHost. One instance is shared through a lazy holder class.
 */
package com.ralnoria.tydomain.provider.cdn;

import android.text.TextUtils;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.cache.DomainCacheManager;
import com.ralnoria.tydomain.provider.entity.DomainEntity;
import com.ralnoria.tydomain.provider.http.resp.GetDomainResult;
import com.ralnoria.tydomain.provider.utils.LogUtils;
import com.bw.tmapmanager.domains.TmapDomainsManager;
import com.bw.tmapmanager.network.inter.TmapStrategy;
import com.bw.tmapmanager.network.sign.TmapChuangYuStrategy;
import com.bw.tmapmanager.network.sign.TmapLanXunStrategy;
import com.bw.tmapmanager.network.sign.TmapSCDNStrategy;
import com.bw.tmapmanager.network.sign.TmapYunDunStrategy;
import com.bw.tmapmanager.utils.EmptyUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CDNSignature {
    /**
     * Maps a host, with its scheme stripped, to a header map of CDN name to token. It stays null
     * until the first non-empty refresh.
     */
    public Map<String, Object> signedDomains;

    public static final class InstanceHolder {
        public static final CDNSignature INSTANCE = new CDNSignature();

        private InstanceHolder() {
        }

        public static CDNSignature get() {
            return INSTANCE;
        }
    }

    public static CDNSignature getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Entries with an empty CDN name or token are skipped, so the result may be empty. A later
     * item with the same CDN overwrites an earlier one.
     */
    public final Map<String, String> buildHeaders(List<GetDomainResult.ItemListBean> maps) {
        Map<String, String> res = new HashMap<String, String>();
        for (GetDomainResult.ItemListBean m : maps) {
            if (!EmptyUtils.isStringEmpty(m.getCdn()) && !EmptyUtils.isStringEmpty(m.getToken())) {
                res.put(m.getCdn(), m.getToken());
            }
        }
        return res;
    }

    public String signUrl(String url, Map<String, String> heads, String body) {
        // A null URL becomes an empty string, and an empty URL is returned as is.
        if (TextUtils.isEmpty(url)) return url != null ? url : "";
        try {
            URI uri = new URI(url);
            String mainHost = uri.getHost();
            // A URL without a host gives a null host, so findByHost finds nothing and the fallback
            // below is used.
            DomainEntity entity = DomainCacheManager.getInstance().findByHost(mainHost);
            if (entity != null && entity.getCdn() != null) {
                String signedUrl = CDNSignFactory.sign(url, heads, body, entity.getCdn(), entity.getToken(), entity.getSignType());
                LogUtils.debug("signUrl="+signedUrl);
                if (!TextUtils.isEmpty(signedUrl)) return signedUrl;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for unknown hosts, entities without a CDN, an empty signed URL, or any
        // exception, including a malformed URL.
        return signWithTmap(url, heads, body);
    }

    public final synchronized String signWithTmap(String url, Map<String, String> heds, String body) {
        Map<String, Object> sm = TmapDomainsManager.getInstance().configCdnAuth(url);
        // Without a config the URL is returned unsigned and heds is left untouched.
        if (sm == null) return url;
        String settedUrl = (String) sm.get("url");
        // Headers from the config are copied into the caller's map only when one was passed, and
        // entries with an empty key or value are dropped.
        if (heds != null) {
            Map<String, String> heads = null;
            try {
                heads = (Map<String, String>) sm.get("headers");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!EmptyUtils.isMapEmpty(heads)) {
                for (Map.Entry<String, String> entry : heads.entrySet()) {
                    if (entry == null) continue;
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (EmptyUtils.isStringEmpty(key) || EmptyUtils.isStringEmpty(value)) continue;
                    heds.put(key, value);

                }

            }
        }

        // Falls back to the input when the config has no url.
        if (!TextUtils.isEmpty(settedUrl)) return settedUrl;

        return url;
    }

    public CDNSignature initStrategies() {
        long nowTime = System.currentTimeMillis() / 1000L;
        LogUtils.debugWithTag("signature", "onSuccess time:" + nowTime);
        // The current time in seconds and 30 * 60 are passed alongside the four strategies.
        TmapDomainsManager.getInstance().init(new TmapStrategy[]{new TmapSCDNStrategy(),
                        new TmapLanXunStrategy(), new TmapYunDunStrategy(), new TmapChuangYuStrategy()},
                nowTime, 30 * 60);
        return this;
    }

    public void saveDomains(List<DomainEntity> domains) {
        List<DomainBean> domainBeans = new ArrayList<>();
        if (domains != null && domains.size() > 0) {
            for (DomainEntity d : domains) {
                // Only base URL, sign type, CDN, token, weight and open flag are carried over, not
                // delay time or tested state. A null or empty list changes nothing, since
                // refreshDomains skips it.
                DomainBean bean = new DomainBean(d.getBaseUrl(), d.getSignType(), d.getCdn(), d.getToken(), d.getWeight(), d.isOpenFlag());
                bean.setSignType(d.getSignType());
                domainBeans.add(bean);
            }
        }
        refreshDomains(domainBeans);

    }

    public final void updateSignedDomains(List<DomainBean> beans) {
        Map<String, Object> sm = new HashMap<String, Object>();
        if (beans == null) return;
        String domain;
        for (DomainBean m : beans) {
            if (EmptyUtils.isStringEmpty(m.getDomain())) continue;
            domain = m.getDomain();
            if (domain.startsWith("https://")) {
                domain = domain.replaceFirst("https://", "");
            } else if (domain.startsWith("http://")) {
                domain = domain.replaceFirst("http://", "");
            }
            // Beans without a CDN get no new entry and keep any older one from the previous map.
            if (m.getCdn() != null) {
                final String cd = m.getCdn();
                final String to = m.getToken();
                sm.put(domain, buildHeaders(new ArrayList<GetDomainResult.ItemListBean>() {{
                    add(new GetDomainResult.ItemListBean(cd, to));
                }}));
            }

        }

        // New entries override old ones for the same host, and hosts missing from this batch are
        // kept, so keys are never removed.
        if (this.signedDomains != null) {
            Map<String, Object> signedDomains = this.signedDomains;
            for (Map.Entry<String, Object> entry : signedDomains.entrySet()) {
                if (!sm.containsKey(entry.getKey())) {
                    sm.put(entry.getKey(), entry.getValue());
                }
            }
        }
        this.signedDomains = sm;
        TmapDomainsManager.getInstance().updateCdnMainHost(sm);
    }

    public void refreshDomains(List<DomainBean> domains) {
        if (domains != null && domains.size() != 0) {
            updateSignedDomains(domains);
        }
    }

}
