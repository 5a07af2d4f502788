/*
 * Holds one period's score for a match; team1 and team2 are boxed so an absent value stays null
 * until normalizeTeams turns it into -1.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class MatchScheduleTodayPeriodItemBean
{
    @SerializedName("matchId")
    public int matchId;
    @SerializedName("typeId")
    public int typeId;
    @SerializedName("typeCode")
    public String typeCode;
    @SerializedName("team1")
    public Integer team1;
    @SerializedName("team2")
    public Integer team2;

    public Integer getTeam1() {
        return team1;
    }
    public Integer getTeam2() {
        return team2;
    }

    public MatchScheduleTodayPeriodItemBean()
    {
    }

    /**
     * team1 and team2 arrive as int and are autoboxed, so objects built here never hold null
     * teams.
     */
    public MatchScheduleTodayPeriodItemBean(int matchId, int typeId, String typeCode, int team1, int team2)
    {
        this.matchId = matchId;
        this.typeId = typeId;
        this.typeCode = typeCode;
        this.team1 = team1;
        this.team2 = team2;
    }
    /**
     * Only nulls change; existing values, including real zeros, are kept.
     */
    public void normalizeTeams() {
        team1 = team1 != null ? team1 : -1;
        team2 = team2 != null ? team2 : -1;
    }
}
