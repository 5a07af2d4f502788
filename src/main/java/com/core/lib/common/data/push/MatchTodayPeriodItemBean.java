/*
 * Holds one period's score for a match: the match id, a type id and code, and the two teams'
 * points as nullable Integers.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

/**
 * 用于存放赛事每节比分的信息 ex：第一节的数据
 * <li> matchId ：赛事id
 * <li>team1 ： 主队比分
 * <li>team2 ： 客队比分
 */
public class MatchTodayPeriodItemBean {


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

    /**
     * Returns the boxed value, which is null when the payload omits it, so callers must null-check
     * before unboxing.
     */
    public Integer getTeam1() {
        return team1;
    }

    public Integer getTeam2() {
        return team2;
    }
}
