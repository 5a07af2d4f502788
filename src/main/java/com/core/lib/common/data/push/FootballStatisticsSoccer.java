/*
 * Holds a football statistics push. For each category, such as crosses, fouls, passes or cards, it
 * keeps a FootballStatisticData with one value per team, plus mqttName and a time string. Gson
 * fills every field. A category missing from the payload stays null, so readers must check each
 * one before use.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class FootballStatisticsSoccer extends PushBean {


    @SerializedName("mqttName")
    private String mqttName;
    @SerializedName("time")
    private String time;
    /**
     * Every field below follows the same pattern: one pair of team values per category.
     */
    @SerializedName("crosses")
    private FootballStatisticData crosses;
    @SerializedName("clearances")
    private FootballStatisticData clearances;//解围
    @SerializedName("attack")
    private FootballStatisticData attack;//进攻
    @SerializedName("cornerKicks")
    private FootballStatisticData cornerKicks;//角球
    @SerializedName("fouls")
    private FootballStatisticData fouls;//犯规
    @SerializedName("aerialsWon")
    private FootballStatisticData aerialsWon;//头球
    @SerializedName("shootOnGoal")
    private FootballStatisticData shootOnGoal;//射正
    @SerializedName("pass")
    private FootballStatisticData pass;//传球
    @SerializedName("crossesSuccess")
    private FootballStatisticData crossesSuccess;//传中成功
    @SerializedName("goalKicks")
    private FootballStatisticData goalKicks;//球门球
    @SerializedName("possession")
    private FootballStatisticData possession;//球队持球时间
    @SerializedName("dangerAttack")
    private FootballStatisticData dangerAttack;//危险进攻
    @SerializedName("accuratePasses")
    private FootballStatisticData accuratePasses;//精准传球
    @SerializedName("yellowCards")
    private FootballStatisticData yellowCards;//黄牌
    @SerializedName("shootOffGoal")
    private FootballStatisticData shootOffGoal;//射偏
    @SerializedName("redCards")
    private FootballStatisticData redCards;//红牌
    @SerializedName("longBalls")
    private FootballStatisticData longBalls;//长传
    @SerializedName("longBallsSuccess")
    private FootballStatisticData longBallsSuccess;//长传成功
    @SerializedName("bigChances")
    private FootballStatisticData bigChances;
    @SerializedName("freeKicks")
    private FootballStatisticData freeKicks;//任意球
    @SerializedName("throwIns")
    private FootballStatisticData throwIns;//掷界外球


    /**
     * Assigns the inherited matchId, separate from the matchId inside each FootballStatisticData.
     */
    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    /**
     * Static, so instances need no enclosing FootballStatisticsSoccer. Values are Integer, not
     * int, so a missing team1 or team2 stays null and can be told apart from a real 0. Unboxing
     * one of those nulls throws NullPointerException. Its own matchId and typeId are independent
     * of the outer PushBean matchId.
     */
    public static class FootballStatisticData {

        @SerializedName("team1")
        private Integer team1;
        @SerializedName("team2")
        private Integer team2;
        @SerializedName("matchId")
        private Integer matchId;
        @SerializedName("typeId")
        private Integer typeId;
    }

}
