/*
 * Describes one selectable season year for a wheel picker, and getWheelText returns year as the
 * label.
 */
package com.cydetra.moduledata.entity;

import com.core.lib.common.picker.wheel.IWheelEntity;
import com.google.gson.annotations.SerializedName;

public class MatchLibTeamSeason implements IWheelEntity{
    @SerializedName("year")
    private String year;

    /**
     * Either JSON key, leagueNameArray or tournamentNameArray, fills this same field.
     */
    @SerializedName(value = "leagueNameArray",alternate = "tournamentNameArray")
    private String leagueNameArray;
    @SerializedName("seasonIdArray")
    private String seasonIdArray;

    @SerializedName("defaultActive")
    private boolean defaultActive;

    @Override
    public String getWheelText() {
        return year;
    }
}
