/*
 * Holds a tab choice parsed from JSON: the label to show and the season id string tied to it, both
 * exposed only through getters.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class MatchLibTeamTabSelect {
    @SerializedName("seasonIdArray")
    private String seasonIdArray;
    @SerializedName("selectName")
    private String selectName;

    public String getSeasonIdArray() {
        return seasonIdArray;
    }

    public String getSelectName() {
        return selectName;
    }
}
