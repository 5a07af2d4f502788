/*
 * Gson model pairing a match id with its period and penalty objects, both of which
 * MatchListPeriodAndStatsResponseFunction serialises back to JSON for storage.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class MatchPeriodAndStatsBean {
    @SerializedName("matchId")
    public int matchId;
    @SerializedName("period")
    public MatchScheduleTodayPeriodBean period;
    @SerializedName("penalty")
    public MatchScheduleTodayStatsResponseItemBean penalty;
}
