package com.bw.tmapmanager.domains;

import com.bw.tmapmanager.network.inter.TmapStrategy;
import com.bw.tmapmanager.utils.EmptyUtils;
import com.bw.tmapmanager.utils.Host;
import com.bw.tmapmanager.utils.Logutils;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs requests to CDN-fronted hosts: each main host maps to its CDNs and their tokens, and the
 * first strategy that serves one of those CDNs signs the URL.
 */
public class TmapDomainsManager {
    private static final TmapDomainsManager INSTANCE = new TmapDomainsManager();
    /**
     * Whether Logutils prints.
     */
    public boolean enabled = true;
    public TmapStrategy[] strategies = new TmapStrategy[0];
    public long timeOffset;
    public int expire;
    public Map<String, Object> cdnMainHosts = new HashMap<>();

    public static TmapDomainsManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param serverTime now on the server, in seconds; signatures use it from here on
     * @param expire     validity of a signature, in seconds
     */
    public void init(TmapStrategy[] strategies, long serverTime, int expire) {
        this.strategies = strategies;
        this.timeOffset = serverTime - System.currentTimeMillis() / 1000L;
        this.expire = expire;
    }

    /**
     * host → (cdn → token), replacing the previous table.
     */
    public void updateCdnMainHost(Map<String, Object> hosts) {
        cdnMainHosts = hosts;
        Logutils.logInfo(hosts);
    }

    /**
     * The signed "url" and "headers" for url, or null when its host has no CDN a strategy serves.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> configCdnAuth(String url) {
        Object cdns = cdnMainHosts.get(Host.extractHost(url));
        if (!(cdns instanceof Map) || EmptyUtils.isMapEmpty((Map<String, String>) cdns)) return null;
        for (Map.Entry<String, String> cdn : ((Map<String, String>) cdns).entrySet()) {
            for (TmapStrategy strategy : strategies) {
                if (strategy.accept(cdn.getKey())) {
                    return strategy.sign(url, cdn.getValue(), System.currentTimeMillis() / 1000L + timeOffset, expire);
                }
            }
        }
        return null;
    }
}
