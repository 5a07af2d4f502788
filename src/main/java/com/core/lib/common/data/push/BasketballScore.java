/*
 * Holds a basketball score push on top of PushBean: a Current total, up to six period items, an
 * Overtime total and a periodType. Gson fills the fields from capitalized keys, and a period the
 * payload omits stays null.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class BasketballScore extends PushBean {
    @SerializedName("Current")
    private MatchTodayPeriodItemScoreBean current;
    @SerializedName("Period1")
    private MatchTodayPeriodItemBean period1;
    @SerializedName("Period2")
    private MatchTodayPeriodItemBean period2;
    @SerializedName("Period3")
    private MatchTodayPeriodItemBean period3;
    @SerializedName("Period4")
    private MatchTodayPeriodItemBean period4;
    @SerializedName("Period5")
    private MatchTodayPeriodItemBean period5;
    @SerializedName("Period6")
    private MatchTodayPeriodItemBean period6;
    @SerializedName("Overtime")
    private MatchTodayPeriodItemScoreBean overtime;
    /**
     * An int, so it is 0 when the payload lacks periodType.
     */
    @SerializedName("periodType")
    private int periodType;

    /**
     * These getters return the parsed period object or null. Callers must check for null before
     * reading team1 or team2.
     */
    public MatchTodayPeriodItemBean getPeriod1() {
        return period1;
    }

    public MatchTodayPeriodItemBean getPeriod2() {
        return period2;
    }

    /**
     * Writes the inherited matchId, the same as the PushBean version.
     */
    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getMatchId() {
        return matchId;
    }

}
