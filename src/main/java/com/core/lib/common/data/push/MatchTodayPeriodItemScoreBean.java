/*
 * Holds a two-team score pair as nullable Integers, null when a key is absent.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class MatchTodayPeriodItemScoreBean {
    @SerializedName("team1")
    public Integer team1;

    @SerializedName("team2")
    public Integer team2;
}
