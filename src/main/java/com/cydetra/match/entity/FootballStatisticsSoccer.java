/*
 * Carries one set of match statistics for both sides, filled by Gson and extending PushBean. Each
 * statistic key maps to a FootballStatisticData holding the first and second team's values,
 * alongside two plain strings, mqttName and time. The getters return the nested objects as
 * received, or null when a key is absent from the JSON. Callers read a statistic in two steps,
 * first the getter here and then getTeam1 or getTeam2 on the result, so both steps need a null
 * check.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class FootballStatisticsSoccer extends PushBean{


    @SerializedName(value = "accuratePasses")
    private FootballStatisticData accuratePasses;
    @SerializedName(value = "aerialsWon")
    private FootballStatisticData aerialsWon;
    @SerializedName(value = "attack")
    private FootballStatisticData attack;
    @SerializedName(value = "bigChances")
    private FootballStatisticData bigChances;
    @SerializedName(value = "clearances")
    private FootballStatisticData clearances;
    @SerializedName(value = "cornerKicks")
    private FootballStatisticData cornerKicks;
    @SerializedName(value = "crosses")
    private FootballStatisticData crosses;
    @SerializedName(value = "crossesSuccess")
    private FootballStatisticData crossesSuccess;
    @SerializedName(value = "dangerAttack")
    private FootballStatisticData dangerAttack;
    @SerializedName(value = "fouls")
    private FootballStatisticData fouls;
    @SerializedName(value = "freeKicks")
    private FootballStatisticData freeKicks;
    @SerializedName(value = "goalKicks")
    private FootballStatisticData goalKicks;
    @SerializedName(value = "longBalls")
    private FootballStatisticData longBalls;
    @SerializedName(value = "longBallsSuccess")
    private FootballStatisticData longBallsSuccess;
    @SerializedName(value = "pass")
    private FootballStatisticData pass;
    @SerializedName(value = "possession")
    private FootballStatisticData possession;
    @SerializedName(value = "redCards")
    private FootballStatisticData redCards;
    @SerializedName(value = "shootOnGoal")
    private FootballStatisticData shootOnGoal;
    @SerializedName(value = "shootOffGoal")
    private FootballStatisticData shootOffGoal;
    @SerializedName(value = "mqttName")
    private String mqttName;
    @SerializedName(value = "throwIns")
    private FootballStatisticData throwIns;
    @SerializedName(value = "time")
    private String time;
    @SerializedName(value = "yellowCards")
    private FootballStatisticData yellowCards;

    /**
     * Each statistic getter is independent: one key can be missing from a payload while others are
     * present, so a non-null result from one getter says nothing about another.
     */
    public FootballStatisticData getAccuratePasses() {
        return accuratePasses;
    }

    public FootballStatisticData getAerialsWon() {
        return aerialsWon;
    }

    public FootballStatisticData getAttack() {
        return attack;
    }

    public FootballStatisticData getBigChances() {
        return bigChances;
    }

    public FootballStatisticData getClearances() {
        return clearances;
    }

    public FootballStatisticData getCornerKicks() {
        return cornerKicks;
    }

    public FootballStatisticData getCrosses() {
        return crosses;
    }

    public FootballStatisticData getCrossesSuccess() {
        return crossesSuccess;
    }

    public FootballStatisticData getDangerAttack() {
        return dangerAttack;
    }

    public FootballStatisticData getFouls() {
        return fouls;
    }

    public FootballStatisticData getFreeKicks() {
        return freeKicks;
    }

    public FootballStatisticData getGoalKicks() {
        return goalKicks;
    }

    public FootballStatisticData getLongBalls() {
        return longBalls;
    }

    public FootballStatisticData getLongBallsSuccess() {
        return longBallsSuccess;
    }

    public FootballStatisticData getPass() {
        return pass;
    }

    public FootballStatisticData getPossession() {
        return possession;
    }

    public FootballStatisticData getRedCards() {
        return redCards;
    }

    public FootballStatisticData getShootOnGoal() {
        return shootOnGoal;
    }

    public FootballStatisticData getThrowIns() {
        return throwIns;
    }

    public FootballStatisticData getYellowCards() {
        return yellowCards;
    }
    /**
     * Holds one statistic as a pair, where team1 and team2 are that statistic's values for the two
     * sides. matchId and typeId are bound alongside but not exposed.
     */
    public static class FootballStatisticData  {
        /**
         * All four fields are boxed Integers, so a key missing from the JSON gives null rather
         * than 0. Unboxing getTeam1 or getTeam2 into an int without a check throws
         * NullPointerException.
         */
        @SerializedName(value = "matchId")
        private Integer matchId;
        @SerializedName(value = "team1")
        private Integer team1;
        @SerializedName(value = "team2")
        private Integer team2;
        @SerializedName(value = "typeId")
        private Integer typeId;

        /**
         * For example, a payload of {"team1": 3, "team2": 1} under cornerKicks makes
         * getCornerKicks().getTeam1() return 3 and getTeam2() return 1.
         */
        public Integer getTeam1() {
            return team1;
        }

        public Integer getTeam2() {
            return team2;
        }
    }
}
