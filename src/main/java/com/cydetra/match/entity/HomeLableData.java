/*
 * Plain Gson-bound record for a tournament entry, with public fields read directly. sportId is an
 * int that defaults to 0 when absent, while the ids stay strings.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class HomeLableData {

    @SerializedName(value = "currentSeasonId")
    public String currentSeasonId;
    @SerializedName(value = "cnAlias")
    public String cnAlias;
    @SerializedName(value = "tournamentLogoUrl")
    public String tournamentLogoUrl;
    @SerializedName(value = "sportId")
    public int sportId;
    @SerializedName(value = "tournamentId")
    public String tournamentId;


}
