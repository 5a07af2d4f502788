/*
 * Describes one scheduled match as Gson fills it from JSON: league, teams with logos and ranks,
 * scores, match state, several rate strings and red cards. Every field is private. The two asia
 * rate strings are the only ones with getters and setters, so they are the only values that can be
 * replaced after parsing; everything else is read back only through toString. Primitive fields
 * left out of the JSON stay at 0 or false, so a missing score cannot be told from a real 0.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class ScheduleMatch {

    @SerializedName("backToBack")
    private boolean backToBack;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("hostTeamRank")
    private int hostTeamRank;

    @SerializedName("guestTeamRank")
    private int guestTeamRank;

    @SerializedName("asiaResult")
    private String asiaResult;

    @SerializedName("dxResult")
    private String dxResult;

    @Override
    public String toString() {
        // Builds the debug string in its own order, which differs from the field order below.
        // hostTeamRank, guestTeamRank, asiaResult, dxResult and the two normal-score fields are
        // not printed, so a new field shows up here only if it is added to this method by hand.
        return "ScheduleMatch{" +
                "leagueId='" + leagueId + '\'' +
                ", leagueName='" + leagueName + '\'' +
                ", matchId='" + matchId + '\'' +
                ", matchTime=" + matchTime +
                ", hostTeamId='" + hostTeamId + '\'' +
                ", hostTeamName='" + hostTeamName + '\'' +
                ", hostTeamLogo='" + hostTeamLogo + '\'' +
                ", guestTeamId='" + guestTeamId + '\'' +
                ", guestTeamName='" + guestTeamName + '\'' +
                ", guestTeamLogo='" + guestTeamLogo + '\'' +
                ", hostTeamScore='" + hostTeamScore + '\'' +
                ", guestTeamScore='" + guestTeamScore + '\'' +
                ", hostTeamHalfScore='" + hostTeamHalfScore + '\'' +
                ", guestTeamHalfScore='" + guestTeamHalfScore + '\'' +
                ", matchState=" + matchState +
                ", asiaRate='" + asiaRate + '\'' +
                ", asiaRateStr='" + asiaRateStr + '\'' +
                ", asiaRate2ndStr='" + asiaRate2ndStr + '\'' +
                ", dxRate='" + dxRate + '\'' +
                ", dxRateStr='" + dxRateStr + '\'' +
                ", corners='" + corners + '\'' +
                ", hostRedCard=" + hostRedCard +
                ", guestRedCard=" + guestRedCard +
                ", overTime=" + overTime +
                ", backToBack=" + backToBack +
                ", startDate='" + startDate + '\'' +
                ", startTime='" + startTime + '\'' +
                '}';
    }

    @SerializedName("leagueId")
    private String leagueId;

    @SerializedName("leagueName")
    private String leagueName;

    @SerializedName("matchId")
    private String matchId;

    /**
     * Held as a long rather than an int, so a JSON value above 2147483647 still parses; when the
     * key is absent it reads 0.
     */
    @SerializedName("matchTime")
    private long matchTime;

    @SerializedName("hostTeamId")
    private String hostTeamId;

    @SerializedName("hostTeamName")
    private String hostTeamName;

    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;

    @SerializedName("guestTeamId")
    private String guestTeamId;

    @SerializedName("guestTeamName")
    private String guestTeamName;

    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;

    /**
     * Full-time scores are ints that default to 0, while the half-time scores below are strings
     * that stay null when absent, so only the half-time pair can show that no value was sent.
     */
    @SerializedName("hostTeamScore")
    private int hostTeamScore;

    @SerializedName("guestTeamScore")
    private int guestTeamScore;

    /**
     * Kept separate from hostTeamScore and guestTeamScore; neither pair is derived from the other
     * here, both come straight from the JSON.
     */
    @SerializedName("hostTeamNormalScore")
    private int hostTeamNormalScore;

    @SerializedName("guestTeamNormalScore")
    private int guestTeamNormalScore;

    @SerializedName("hostTeamHalfScore")
    private String hostTeamHalfScore;

    @SerializedName("guestTeamHalfScore")
    private String guestTeamHalfScore;

    @SerializedName("matchState")
    private int matchState;

    @SerializedName("asiaRate")
    private String asiaRate;

    @SerializedName("asiaRateStr")
    private String asiaRateStr;

    @SerializedName("asiaRate2ndStr")
    private String asiaRate2ndStr;

    @SerializedName("dxRate")
    private String dxRate;

    @SerializedName("dxRateStr")
    private String dxRateStr;

    @SerializedName("corners")
    private String corners;

    @SerializedName("hostRedCard")
    private int hostRedCard;

    @SerializedName("guestRedCard")
    private int guestRedCard;

    @SerializedName("overTime")
    private boolean overTime;

    public String getAsiaRate2ndStr() {
        return asiaRate2ndStr;
    }

    public String getAsiaRateStr() {
        return asiaRateStr;
    }

    /**
     * Plain accessors: the getters return the stored string as is, and the setters overwrite it
     * with no check, so null is accepted.
     */
    public void setAsiaRate2ndStr(String asiaRate2ndStr) {
        this.asiaRate2ndStr = asiaRate2ndStr;
    }

    public void setAsiaRateStr(String asiaRateStr) {
        this.asiaRateStr = asiaRateStr;
    }
}
