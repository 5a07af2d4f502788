/*
 * Gson-mapped tennis score push extending PushBean, with a current snapshot, five period entries
 * and five tie-break entries, each parsed into the same nested PeriodBean shape. The fields are
 * private and have no accessors here, so Gson fills them by reflection. setMatchId writes the
 * matchId field inherited from PushBean.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class TennisMatchScore extends PushBean {

    @SerializedName("Period5TieBreak")
    private TennisMatchScore.PeriodBean period5TieBreak;

    @SerializedName("Period4TieBreak")
    private TennisMatchScore.PeriodBean period4TieBreak;

    @SerializedName("Period3TieBreak")
    private TennisMatchScore.PeriodBean period3TieBreak;

    @SerializedName("Period2TieBreak")
    private TennisMatchScore.PeriodBean period2TieBreak;

    @SerializedName("Period1TieBreak")
    private TennisMatchScore.PeriodBean period1TieBreak;

    @SerializedName("Period5")
    private TennisMatchScore.PeriodBean period5;

    @SerializedName("Period4")
    private TennisMatchScore.PeriodBean period4;

    @SerializedName("Period3")
    private TennisMatchScore.PeriodBean period3;

    @SerializedName("Period2")
    private TennisMatchScore.PeriodBean period2;

    @SerializedName("Period1")
    private TennisMatchScore.PeriodBean period1;

    @SerializedName("Current")
    private TennisMatchScore.PeriodBean current;

    @SerializedName("mqttName")
    private String mqttName;

    /**
     * One row of per-period figures, where team1 and team2 hold the two sides' values; side is a
     * boxed Integer, so a key absent from the JSON leaves it null instead of 0.
     */
    public static class PeriodBean {

        @SerializedName("matchId")
        private int matchId;

        @SerializedName("typeId")
        private int typeId;

        @SerializedName("typeCode")
        private String typeCode;

        @SerializedName("team1")
        private int team1;

        @SerializedName("team2")
        private int team2;

        @SerializedName("side")
        public Integer side;

        @SerializedName("periodType")
        private int periodType;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
