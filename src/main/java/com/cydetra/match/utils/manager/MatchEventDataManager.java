/*
 * Keeps a process-wide cache of match event beans keyed by each bean's matchId, reached through a
 * lazily created singleton.
 */
package com.cydetra.match.utils.manager;

import com.cydetra.match.entity.MatchEventBean;

import java.util.concurrent.ConcurrentHashMap;

public class MatchEventDataManager {
    public static volatile MatchEventDataManager instance;
    public ConcurrentHashMap<Integer, MatchEventBean> eventMap = new ConcurrentHashMap<>();

    private MatchEventDataManager() {
    }

    public static MatchEventDataManager getInstance() {
        // Double-checked locking on the volatile field yields one instance even when several
        // threads call at once.
        if (instance == null) {
            synchronized (MatchEventDataManager.class) {
                if (instance == null) {
                    instance = new MatchEventDataManager();
                }
            }
        }
        return instance;
    }

    public MatchEventBean getEvent(int id) {
        return eventMap.get(id);
    }

    public void putEvent(MatchEventBean bean) {
        if (bean == null) {
            return;
        }
        // A later bean with the same matchId replaces the earlier one.
        eventMap.put(bean.matchId, bean);
    }

}
