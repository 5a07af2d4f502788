/*
 * Extends the basketball score layout for baseball. Period1 to Period6 come from BasketballScore,
 * and this class adds Period7 to Period10 plus a Normaltime total, giving ten period slots.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class BaseballAllScore extends BasketballScore {

    @SerializedName("Period7")
    private MatchTodayPeriodItemBean period7;

    /**
     * A team1/team2 total object like Current, not a per-period item.
     */
    @SerializedName("Normaltime")
    private MatchTodayPeriodItemScoreBean normalTime;

    @SerializedName("Period8")
    private MatchTodayPeriodItemBean period8;

    @SerializedName("Period9")
    private MatchTodayPeriodItemBean period9;

    @SerializedName("Period10")
    private MatchTodayPeriodItemBean period10;


}
