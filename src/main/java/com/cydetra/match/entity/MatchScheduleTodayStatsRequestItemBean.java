/*
 * Carries league, season, group, match and both team ids as one Gson-mapped item. Every field is a
 * primitive int, so keys missing from the JSON read as 0.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class MatchScheduleTodayStatsRequestItemBean
{
    @SerializedName("leagueId")
    public int leagueId;
    @SerializedName("seasonId")
    public int seasonId;
    @SerializedName("groupId")
    public int groupId;
    @SerializedName("matchId")
    public int matchId;
    @SerializedName("hostTeamId")
    public int hostTeamId;
    @SerializedName("guestTeamId")
    public int guestTeamId;

    public MatchScheduleTodayStatsRequestItemBean()
    {
    }
}
