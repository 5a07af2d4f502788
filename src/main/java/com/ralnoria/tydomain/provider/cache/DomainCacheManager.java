/*
 * Keeps one process-wide list of DomainEntity objects, created lazily through getInstance with
 * double-checked locking. upsert adds an entity or refreshes a matching one in place, and
 * upsertAll feeds a list through it. findByHost returns the first entity whose base URL contains a
 * host, and CDNSignature uses that lookup to pick signing settings.
 */
package com.ralnoria.tydomain.provider.cache;

import com.ralnoria.tydomain.provider.entity.DomainEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DomainCacheManager {
    public static DomainCacheManager instance;
    public volatile CopyOnWriteArrayList<DomainEntity> entities = null;

    private DomainCacheManager() {
        entities = new CopyOnWriteArrayList<>();
    }

    public static DomainCacheManager getInstance() {
        if (instance == null) {
            synchronized (DomainCacheManager.class) {
                if (instance == null) {
                    instance = new DomainCacheManager();
                }
            }
        }
        return instance;
    }

    public synchronized void upsert(DomainEntity entity) {
        try {
            // Matching uses DomainEntity's equals. On a match the existing object keeps its base
            // URL and takes the other seven fields from the argument, so references held elsewhere
            // see the update.
            int xindex = entities.indexOf(entity);
            if (xindex < 0 || xindex >= entities.size()) {
                entities.add(entity);
            } else {
                DomainEntity en = entities.get(xindex);
                if (en != null) {
                    en.setTested(entity.isTested());
                    en.setToken(entity.getToken());
                    en.setDelayTime(entity.getDelayTime());
                    en.setWeight(entity.getWeight());
                    en.setSignType(entity.getSignType());
                    en.setCdn(entity.getCdn());
                    en.setOpenFlag(entity.isOpenFlag());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element takes the lock separately, so other calls can run between elements.
     */
    public void upsertAll(List<DomainEntity> list) {
        if (list == null) return;
        for (DomainEntity e : list) {
            upsert(e);
        }

    }

    public synchronized DomainEntity findByHost(String host) {
        if (entities != null) {
            for (DomainEntity entity : entities) {
                if (null == entity) continue;
                try {
                    String baseUrl = entity.getBaseUrl();
                    // This is a substring match, so a host of h1 also matches a base URL holding
                    // h10, and the earliest added entity wins. A null host makes contains throw,
                    // which is caught, so the result is null.
                    if (baseUrl != null && baseUrl.contains(host)) return entity;
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }
        return null;
    }
}
