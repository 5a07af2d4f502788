/*
 * Carries the extra bracket-match details attached to a schedule item through
 * MatchScheduleListItemBean.incrementBean. It gives the match round labels, the bout number and
 * the names and scores from the previous bout. The scores are strings, and the bracket flag is an
 * int.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class MatchScheduleIncrementBean {


    @SerializedName("ballArenaName")
    public String ballArenaName; //擂台赛名称
    @SerializedName("matchId")
    public int matchId;
    @SerializedName("roundCountChineseName")
    public String roundCountChineseName;  //当前轮次
    @SerializedName("roundCountTypeChineseName")
    public String roundCountTypeChineseName;
    /**
     * The JSON key "isMiddleMatch" fills this int; toString also prints it under that JSON name.
     */
    @SerializedName("isMiddleMatch")
    public int middleMatch;  //是否是擂台赛
    @SerializedName("upBoutHostName")
    public String upBoutHostName;// 上场赛事主队名称
    @SerializedName("upBoutAwayName")
    public String upBoutAwayName;//上场赛事客队名称
    /**
     * The previous-bout scores are kept as strings, so they are printed exactly as received.
     */
    @SerializedName("upBoutHostTeamGetScore")
    public String upBoutHostTeamGetScore;// 上场事件主队得分
    @SerializedName("upBoutAwayTeamGetScore")
    public String upBoutAwayTeamGetScore;//上场事件客队得分
    @SerializedName("boutNum")
    public int boutNum; //擂台赛第N场

    @Override
    public String toString() {
        return "MatchScheduleIncrementBean{" +
                "isMiddleMatch=" + middleMatch +
                ", ballArenaName='" + ballArenaName + '\'' +
                ", roundCountChineseName='" + roundCountChineseName + '\'' +
                ", roundCountTypeChineseName='" + roundCountTypeChineseName + '\'' +
                ", upBoutHostName='" + upBoutHostName + '\'' +
                ", upBoutAwayName='" + upBoutAwayName + '\'' +
                ", upBoutHostTeamGetScore='" + upBoutHostTeamGetScore + '\'' +
                ", upBoutAwayTeamGetScore='" + upBoutAwayTeamGetScore + '\'' +
                ", boutNum=" + boutNum +
                '}';
    }
}
