/*
 * Holds a football score push. It has half-time, current, corner, card, overtime and penalty
 * tallies, each a ScoreBean with team1 and team2, plus a time string and the two team names. Gson
 * fills the fields, and toString gives a one-line dump for logging.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class FootballScore extends PushBean {

    @SerializedName("halfScore")
    private ScoreBean halfScore;
    @SerializedName("currentScore")
    private ScoreBean currentScore;
    @SerializedName("cornerKicks")
    private ScoreBean cornerKicks;
    @SerializedName("yellowCards")
    private ScoreBean yellowCards;
    @SerializedName("redCards")
    private ScoreBean redCards;
    @SerializedName("overtime")
    private ScoreBean overtime;
    @SerializedName("penalties")
    private ScoreBean penalties;
    @SerializedName("time")
    private String time;
    /**
     * Initialized to empty strings. The implicit no-arg constructor lets Gson keep these when the
     * payload has no team names.
     */
    @SerializedName("hostTeamName")
    public String hostTeamName = "";
    @SerializedName("guestTeamName")
    public String guestTeamName = "";


    /**
     * These getters return the parsed ScoreBean, or null when that tally is absent.
     */
    public ScoreBean getCornerKicks() {
        return cornerKicks;
    }


    public ScoreBean getCurrentScore() {
        return currentScore;
    }


    public ScoreBean getHalfScore() {
        return halfScore;
    }


    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }


    public int getMatchId() {
        return matchId;
    }

    /**
     * Writes the inherited ts, dataTime, uiShowTime and dataType first, then each tally through
     * ScoreBean.toString, then time in quotes and matchId; the team names are left out. E.g. a
     * current score of 2 to 1 with time 0 appears as currentScore=ScoreBean{team1=2, team2=1,
     * time=0}.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("FootballScore{");
        sb.append(", ts=").append(ts);
        sb.append(", dataTime=").append(dataTime);
        sb.append(", uiShowTime=").append(uiShowTime);
        sb.append(", dataType=").append(dataType);
        sb.append("halfScore=").append(halfScore);
        sb.append(", currentScore=").append(currentScore);
        sb.append(", cornerKicks=").append(cornerKicks);
        sb.append(", yellowCards=").append(yellowCards);
        sb.append(", redCards=").append(redCards);
        sb.append(", overtime=").append(overtime);
        sb.append(", penalties=").append(penalties);
        sb.append(", time='").append(time).append('\'');
        sb.append(", matchId=").append(matchId);
        sb.append('}');
        return sb.toString();
    }
}
