/*
 * Holds the football and basketball tab lists in memory and mirrors each to SpUtil as JSON under
 * the keys "footballTabs" and "basketballTabs". Each getter parses the stored string whenever it
 * finds its field null; each setter replaces the field and writes the serialized list back.
 * getInstance creates the shared instance lazily with double-checked locking on a volatile field.
 */
package com.cydetra.match.utils.manager;

import android.text.TextUtils;

import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.SpUtil;
import com.cydetra.match.entity.MatchTabEntity;

import java.util.List;

public class MatchTabManager {
    public static volatile MatchTabManager instance;
    public List<MatchTabEntity> footballTabs;
    public List<MatchTabEntity> basketballTabs;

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

    public List<MatchTabEntity> getBasketballTabs() {
        // An empty stored string or a parse exception leaves the field null, so null is returned
        // and the next call tries the read again.
        if (basketballTabs == null) {
            String basketballTabStr = SpUtil.getString("basketballTabs");
            try {
                if (!TextUtils.isEmpty(basketballTabStr)) {
                    basketballTabs = JsonUtil.parseList(basketballTabStr, MatchTabEntity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return basketballTabs;
    }

    public List<MatchTabEntity> getFootballTabs() {
        if (footballTabs == null) {
            String footballTabStr = SpUtil.getString("footballTabs");
            try {
                if (!TextUtils.isEmpty(footballTabStr)) {
                    footballTabs = JsonUtil.parseList(footballTabStr, MatchTabEntity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return footballTabs;
    }

    public void setBasketballTabs(List<MatchTabEntity> basketballTabs) {
        this.basketballTabs = basketballTabs;
        // The field is assigned before serializing, so if the write fails the new list is still
        // served by this instance.
        try {
            String tabs = JsonUtil.toJson(basketballTabs);
            SpUtil.putString("basketballTabs", tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFootballTabs(List<MatchTabEntity> footballTabs) {
        this.footballTabs = footballTabs;

        try {
            String tabs = JsonUtil.toJson(footballTabs);
            SpUtil.putString("footballTabs", tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
