/*
 * Holds a team1/team2 score pair that may be null after parsing. normalizeScores replaces each
 * null with 0, so afterwards a missing score and a real 0 look the same.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class MatchScheduleTodayPeriodItemScoreBean
{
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

    public MatchScheduleTodayPeriodItemScoreBean() {
    }

    /**
     * Takes Integer, unlike the period item bean's constructor, so it can store null teams.
     */
    public MatchScheduleTodayPeriodItemScoreBean(Integer team1, Integer team2) {
        this.team1 = team1;
        this.team2 = team2;
    }

    public void normalizeScores() {
        team1 = team1 != null ? team1 : 0;
        team2 = team2 != null ? team2 : 0;
    }
}
