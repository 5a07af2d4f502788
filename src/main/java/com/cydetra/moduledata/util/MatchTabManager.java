/*
 * Lazily creates one shared instance and stores the football and basketball tab lists as JSON
 * strings under two separate preference keys through SpUtil.
 */
package com.cydetra.moduledata.util;

import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.SpUtil;
import com.cydetra.match.entity.MatchTabEntity;

import java.util.List;

public class MatchTabManager {

    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static MatchTabManager instance;

    public static MatchTabManager getInstance() {
        if (instance == null) {
            synchronized (MatchTabManager.class) {
                if (instance == null) {
                    instance = new MatchTabManager();
                }
            }
        }
        return instance;
    }

    public void saveBasketballTabs(List<MatchTabEntity> tabs) {
        // Serialization and storage errors are printed and swallowed, so callers never see a
        // failure.
        try {
            SpUtil.putString("data_basketballTabs", JsonUtil.toJson(tabs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveFootballTabs(List<MatchTabEntity> tabs) {
        try {
            SpUtil.putString("data_footballTabs", JsonUtil.toJson(tabs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
