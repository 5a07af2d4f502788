/*
 * Holds one season option parsed by Gson and shown as a wheel-picker item through IWheelEntity.
 * getWheelText passes through getDisplayName, which chooses between the season name and the year.
 */
package com.cydetra.match.entity;

import com.core.lib.common.picker.wheel.IWheelEntity;
import com.google.gson.annotations.SerializedName;

public class MatchLibSeason implements IWheelEntity {
    /**
     * Filled from either the seasonId or the seasonIdArray JSON key.
     */
    @SerializedName(value = "seasonId", alternate = "seasonIdArray")
    private String seasonId;
    /**
     * The primary key is leagueNameArray, with seasonName and tournamentNameArray accepted as
     * alternates. setSeasonName can overwrite the value after parsing.
     */
    @SerializedName(value = "leagueNameArray" , alternate = {"seasonName" ,"tournamentNameArray"})
    private String seasonName;
    @SerializedName("tournamentId")
    private String tournamentId;
    @SerializedName("year")
    private String year;
    @SerializedName("defaultActive")
    private boolean defaultActive;
    @SerializedName("selectWheelColum")
    private int selectWheelColum = 0;

    @Override
    public String getWheelText() {
        return getDisplayName();
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getTournamentId() {
        return seasonName;
    }

    public String getDisplayName() {
        // With the default 0 the name is shown. Any other value, for example after
        // setSelectWheelColum(1), shows year instead.
        if (selectWheelColum == 0){
            return seasonName;
        }else{
            return year;
        }
    }

    public String getYear() {
        return year;
    }

    public boolean isDefaultActive() {
        return defaultActive;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setSelectWheelColum(int selectWheelColum) {
        this.selectWheelColum = selectWheelColum;
    }

    @Override
    public String toString() {
        // Leaves out defaultActive and selectWheelColum.
        return "MatchLibSeason{" +
                "seasonId='" + seasonId + '\'' +
                ", seasonName='" + seasonName + '\'' +
                ", tournamentId='" + tournamentId + '\'' +
                ", year='" + year + '\'' +
                '}';
    }
}
