/*
 * Base provider that owns the config and the shared `DomainDataManager` singleton. The constructor
 * queues `initDomains` on `ThreadPoolWrapper`, so entities may still be empty right after
 * construction; `isInitialized` reports when the batch load has finished. `loadDomainEntities`
 * takes entities from the manager and tops up any shortfall with shuffled cached beans.
 * `enableDomain` marks a domain as tested and available, the same flags
 * `TYDomainProviderSDK.nextDomainBean` checks.
 */
package com.ralnoria.tydomain.provider;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.cache.CacheUtils;
import com.ralnoria.tydomain.provider.cache.DomainCacheManager;
import com.ralnoria.tydomain.provider.config.Config;
import com.ralnoria.tydomain.provider.entity.DomainEntity;
import com.ralnoria.tydomain.provider.threadtask.ThreadPoolWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TYDomainProvider的基础实现，负责加载和管理域名数据
 */
public abstract class TYDomainProviderWrapper implements TYDomainProvider {

    public DomainDataManager dataManager;

    public Config config;

    public String[] defaultHosts = {"www.baidu.com", "www.sina.com", "www.163.com"};

    public TYDomainProviderWrapper(Config config) {
        new Gson();
        this.config = config;
        // Null config throws, even though the field has already been assigned.
        if (config == null) {
            throw new RuntimeException();
        }
        dataManager = DomainDataManager.getInstance();
        // Loading runs later on the pool, so callers must not assume the manager is filled when
        // the constructor returns.
        initAsync();
    }

    /**
     * Set only by the batch branch of `initDomains`. It stays false after the single-domain debug
     * path.
     */
    public boolean initialized = false;

    /**
     * 启用指定的域名地址
     * @param bean
     */
    @Override
    public void enableDomain(DomainBean bean) {
        if (bean != null) {
            // Sets all three flags so the entity passes the availability checks in
            // `nextDomainBean`. If the domain is neither in the manager nor in the cache, nothing
            // happens.
            DomainEntity entity = dataManager.findEntity(bean);
            if (entity != null) {
                entity.setState(true);
                entity.setNetState(true);
                entity.setTested(true);
            } else {
                DomainBean oldBean = CacheUtils.findCachedBean(bean);
                if (oldBean != null) {
                    entity = new DomainEntity(oldBean);
                    entity.setState(true);
                    entity.setNetState(true);
                    entity.setTested(true);
                    dataManager.addEntity(entity);
                }
            }
        }
    }

    /**
     * 按index循环取默认主机地址
     *
     * @param index
     * @return
     */
    public String getHostByIndex(int index) {
        String host = "";
        try {
            int mod = index % 3;
            if (mod >= 0 && mod < defaultHosts.length) {
                host = defaultHosts[mod];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * 获取最多index个域名实体
     *
     * @param index
     * @return
     */
    public List<DomainEntity> getDomainEntities(int index) {
        return loadDomainEntities(index, false);
    }

    /**
     * 加载最多index个域名实体，不足时用缓存的域名补足
     *
     * @param index
     * @param onlyCache
     * @return
     */
    public List<DomainEntity> loadDomainEntities(int index, boolean onlyCache) {
        List<DomainEntity> list = new ArrayList<>();
        // Takes at most `index` entities, in manager order.
        if (dataManager.getCount() > 0) {
            for (int i = 0; i < dataManager.getCount(); i++) {
                if (i < index) {
                    DomainEntity entity = dataManager.getEntity(i);
                    if (entity != null) {
                        list.add(entity);
                    }
                }
            }
        } else {
            if (onlyCache) {
                // ignore
            } else {
                // With an empty manager and `onlyCache` false, a reload is requested only when the
                // thread pool has no queued tasks.
                if (ThreadPoolWrapper.getInstance().getQueueSize() == 0) {
                    for (int i = 0; i < dataManager.getCount(); i++) {
                        if (i < index) {
                            DomainEntity entity = dataManager.getEntity(i);
                            if (entity != null) {
                                list.add(entity);
                            }
                        }
                    }
                    dataManager.reload();
                }
            }
        }


        // Fills the shortfall with cached beans in random order. For example, index 5 with 2
        // entities and 10 cached beans adds 3 random cached beans as new entities. The shuffle
        // reorders the list returned by `loadCachedBeans`.
        if (list.size() < index) {
            List<DomainBean> cachedBeans = CacheUtils.loadCachedBeans();
            if (cachedBeans != null) {
                Collections.shuffle(cachedBeans);
                int count = index - list.size();
                int size = Math.min(cachedBeans.size(), count);
                for (int i = 0; i < size; i++) {
                    list.add(new DomainEntity(cachedBeans.get(i)));
                }
            }
        }
        return list;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    public void initAsync() {
        ThreadPoolWrapper.getInstance().executeMain(new Runnable() {
            @Override
            public void run() {
                initDomains();
            }
        });
    }

    /**
     * Synchronized so that concurrent calls cannot interleave additions. In debug mode with
     * exactly one configured domain, that domain is added without `beginUpdate`/`endUpdate`.
     * Otherwise all domains are added inside one update batch. Each domain goes both to the
     * manager and to `DomainCacheManager` as separate entity instances.
     */
    public synchronized void initDomains() {
        dataManager.prepare();
        List<DomainBean> domainList = config.getDomains();
        if (config.isDebug() && domainList != null && domainList.size() == 1) {
            // 只配置了一个域名时直接加入
            for (DomainBean bean : domainList) {
                dataManager.addEntity(new DomainEntity(bean));
                DomainCacheManager.getInstance().upsert(new DomainEntity(bean));
            }
        } else {
            dataManager.beginUpdate();
            if (domainList != null) {
                for (DomainBean bean : domainList) {
                    dataManager.addEntity(new DomainEntity(bean));
                    DomainCacheManager.getInstance().upsert(new DomainEntity(bean));
                }
            }
            dataManager.endUpdate();
            initialized = true;
        }
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

}
