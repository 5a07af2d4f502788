/*
 * Bundles the league id, season id, sport type and tab index needed to open a league detail view,
 * and implements Serializable. The two id getters run the raw strings through
 * DefaultV.defaultString. Sport type and tab index are returned as stored, which is 0 when the key
 * was absent.
 */
package com.cydetra.moduledata.entity;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description：进入详情接口需要参数
 * <p>
 */
public class MatchLibDetailParams implements Serializable {
    @SerializedName("leagueId")
    private String leagueId;

    @SerializedName("seasonId")
    private String seasonId;

    @SerializedName("sportType")
    private int sportType;//运动类型

    public String getLeagueId() {
        return DefaultV.defaultString(leagueId);
    }

    public String getSeasonId() {
        return DefaultV.defaultString(seasonId);
    }

    public int getSportType() {
        return sportType;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    @SerializedName("tabIndex")
    private int tabIndex;//tab index
}
