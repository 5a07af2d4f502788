/*
 * Gson-mapped tennis score push extending PushBean. Both teams' scores arrive in mixed forms: the
 * two GameScore fields are strings, while the other scores, the serving side and the status code
 * are ints.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class TennisballScore extends PushBean {

    /**
     * 客队比分
     */
    @SerializedName("guestTeamScore")
    private int guestTeamScore;

    /**
     * 主队比分
     */
    @SerializedName("hostTeamScore")
    private int hostTeamScore;

    /**
     * 主队局比分
     */
    @SerializedName("hostCurrentDisk")
    private int hostCurrentDisk;

    /**
     * 客队局比分
     */
    @SerializedName("guestCurrentDisk")
    private int guestCurrentDisk;

    /**
     * 主队盘比分
     */
    @SerializedName("hostGameScore")
    private String hostGameScore;

    /**
     * 客队盘比分
     */
    @SerializedName("guestGameScore")
    private String guestGameScore;

    /**
     * 发球方
     */
    @SerializedName("side")
    private int side;

    /**
     * 状态码
     */
    @SerializedName("statusCode")
    private int statusCode;

    /**
     * Writes straight into the matchId field inherited from PushBean.
     */
    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
