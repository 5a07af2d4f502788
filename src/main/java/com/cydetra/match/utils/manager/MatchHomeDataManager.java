/*
 * Shares one home-tab value, starting at 1, through a singleton created lazily with double-checked
 * locking; the field is public, so callers may change it directly, while getHomeTab only reads it.
 */
package com.cydetra.match.utils.manager;

public class MatchHomeDataManager {
    public static volatile MatchHomeDataManager instance;
    public int homeTab = 1;
    private MatchHomeDataManager() {
    }

    public static MatchHomeDataManager getInstance() {
        if (instance == null) {
            synchronized (MatchHomeDataManager.class) {
                if (instance == null) {
                    instance = new MatchHomeDataManager();
                }
            }
        }
        return instance;
    }

    public int getHomeTab() {
        return homeTab;
    }
}
