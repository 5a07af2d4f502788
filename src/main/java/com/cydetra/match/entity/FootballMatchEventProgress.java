/*
 * Holds the event timeline for a football match as parsed by Gson. It carries both teams' id, logo
 * and name, the match status, and the FootballMatchEventProgressList entries found under the key
 * list.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FootballMatchEventProgress {

    @SerializedName("awayTeamId")
    public int awayTeamId;//客队ID
    @SerializedName("awayTeamLogo")
    public String awayTeamLogo;//客队logo
    @SerializedName("awayTeamName")
    public String awayTeamName;//客队名称
    @SerializedName("homeTeamId")
    public int homeTeamId;//主队ID
    @SerializedName("homeTeamLogo")
    public String homeTeamLogo;//主队logo
    @SerializedName("homeTeamName")
    public String homeTeamName;//主队名称
    @SerializedName("list")
    public List<FootballMatchEventProgressList> eventProgressList;//事件进程数据集

    @SerializedName("matchStatus")
    public int matchStatus;//比赛状态
    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    /**
     * Returns the parsed list itself, or null when the key list was missing.
     */
    public List<FootballMatchEventProgressList> getEventProgressList() {
        return eventProgressList;
    }

}
