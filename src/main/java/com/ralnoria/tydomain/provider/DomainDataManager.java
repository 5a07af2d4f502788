package com.ralnoria.tydomain.provider;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.cache.CacheUtils;
import com.ralnoria.tydomain.provider.entity.DomainEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The domains the provider knows, with their test results, kept in the domain cache. One entity
 * per base URL; changes are saved at once, or at endUpdate inside beginUpdate/endUpdate.
 */
public class DomainDataManager {
    private static final DomainDataManager INSTANCE = new DomainDataManager();
    public final CopyOnWriteArrayList<DomainEntity> entities = new CopyOnWriteArrayList<>();
    public boolean updating;

    public static DomainDataManager getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return entities.size();
    }

    public CopyOnWriteArrayList<DomainEntity> getEntities() {
        return entities;
    }

    public DomainEntity getEntity(int index) {
        return index >= 0 && index < entities.size() ? entities.get(index) : null;
    }

    public DomainEntity findEntity(DomainBean bean) {
        int i = entities.indexOf(new DomainEntity(bean));
        return i < 0 ? null : getEntity(i);
    }

    /**
     * Adds the entity, or for a known base URL takes its token, weight, sign type, cdn and open
     * flag, and its test result when it has one.
     */
    public synchronized void addEntity(DomainEntity entity) {
        int i = entities.indexOf(entity);
        DomainEntity known = i < 0 ? null : entities.get(i);
        if (known == null) {
            entities.add(entity);
        } else if (known != entity) {
            known.setToken(entity.getToken());
            known.setWeight(entity.getWeight());
            known.setSignType(entity.getSignType());
            known.setCdn(entity.getCdn());
            known.setOpenFlag(entity.isOpenFlag());
            if (entity.isTested()) {
                known.setTested(true);
                known.setState(entity.isState());
                known.setNetState(entity.isNetState());
                known.setDelayTime(entity.getDelayTime());
            }
        }
        if (!updating) save();
    }

    /**
     * Starts from the domains saved by an earlier run.
     */
    public synchronized void prepare() {
        entities.clear();
        List<DomainEntity> saved = CacheUtils.getValidDomains();
        if (saved != null) entities.addAll(saved);
    }

    /**
     * Reads the saved domains again and adds the last pulled list.
     */
    public synchronized void reload() {
        beginUpdate();
        prepare();
        List<DomainBean> beans = CacheUtils.loadCachedBeans();
        if (beans != null) {
            for (DomainBean bean : beans) addEntity(new DomainEntity(bean));
        }
        endUpdate();
    }

    public synchronized void beginUpdate() {
        updating = true;
    }

    public synchronized void endUpdate() {
        updating = false;
        save();
    }

    public void save() {
        CacheUtils.saveValidDomains(entities);
    }
}
