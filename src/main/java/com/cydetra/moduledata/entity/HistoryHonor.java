/*
 * Gson model of one tournament honour: id, name, logo, a count and a years string, with no
 * accessors, so only reflection reads it.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class HistoryHonor {
    @SerializedName("tournamentId")
    private int tournamentId;
    @SerializedName("tournamentName")
    private String tournamentName;
    @SerializedName("tournamentLogo")
    private String tournamentLogo;
    @SerializedName("times")
    private int times;
    @SerializedName("years")
    private String years;
}
