/*
 * Holds one tournament channel entry bound by Gson into public fields that callers read directly.
 * `sportId` and `sort` are ints, while both IDs are strings.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

public class ChannelData {

    @SerializedName("sportId")
    public int sportId;

    @SerializedName("tournamentId")
    public String tournamentId;

    @SerializedName("cnAlias")
    public String cnAlias;

    @SerializedName("tournamentLogoUrl")
    public String tournamentLogoUrl;

    @SerializedName("sort")
    public int sort;

    @SerializedName("currentSeasonId")
    public String currentSeasonId;
}
