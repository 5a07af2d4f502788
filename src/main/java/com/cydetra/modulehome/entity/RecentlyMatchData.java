/*
 * Holds one recent match as deserialized by Gson: sport and tournament ids, the home and away
 * sides' alias, id and logo, status, scores and timing values. Fields are public with no
 * accessors, so callers read them directly. Int and long fields stay 0 when their key is absent,
 * while String fields stay null.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

public class RecentlyMatchData {

    /**
     * The JSON key id maps to matchId, so renaming either side breaks the mapping.
     */
    @SerializedName(value = "id")
    public int matchId;

    @SerializedName(value = "sportId")
    public int sportId;

    @SerializedName(value = "tournamentId")
    public String tournamentId;

    @SerializedName(value = "homeTeamAlias")
    public String homeTeamAlias;

    @SerializedName(value = "homeTeamId")
    public String homeTeamId;

    @SerializedName(value = "homeTeamLogo")
    public String homeTeamLogo;

    @SerializedName(value = "awayTeamAlias")
    public String awayTeamAlias;

    @SerializedName(value = "awayTeamId")
    public String awayTeamId;

    @SerializedName(value = "awayTeamLogo")
    public String awayTeamLogo;

    /**
     * The JSON keys status and statusCode map to matchStatus and matchStatusCode, two separate int
     * fields.
     */
    @SerializedName(value = "status")
    public int matchStatus;

    @SerializedName(value = "statusCode")
    public int matchStatusCode;

    @SerializedName(value = "matchTime")
    public String matchTime;

    @SerializedName(value = "homeTeamScore")
    public int homeTeamScore;

    @SerializedName(value = "awayTeamScore")
    public int awayTeamScore;

    /**
     * The elapsed time is an int, while the remaining, running and update times below are strings,
     * so they cannot be compared without conversion.
     */
    @SerializedName(value = "timePlayed")
    public int timePlayed;

    @SerializedName(value = "timeRemaining")
    public String timeRemaining;

    @SerializedName(value = "updateTimestamp")
    public long updateTimestamp;

    @SerializedName(value = "groupName")
    public String groupName;

    @SerializedName(value = "timeRunning")
    public String timeRunning;

    @SerializedName(value = "timeUpdate")
    public String timeUpdate;
}
