/*
 * Gson-mapped record of one basketball game in a player's match log. It holds both teams' names,
 * ids and half- and full-time scores, the tournament and season, the player's minutes and points,
 * made and attempted shooting pairs, and whether the player started. Some keys accept alternate
 * names, so the class reads payloads that send either awayTeamScore or awayTeamNormalScore,
 * homeTeamScore or homeTeamNormalScore, and points or score. Scores and points stay Strings, while
 * rebounds, assists and the shooting counts are floats.
 */
package com.cydetra.moduledata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class BasketBallPlayerMatch implements MultiItemEntity {
    public int itemType = 0;
    /**
     * 助攻
     */
    @SerializedName("assist")
    public float assist;
    /**
     * 客队半场比分
     */
    @SerializedName("awayTeamHalfTimeScore")
    public String awayTeamHalfTimeScore;
    /**
     * 客队ID
     */
    @SerializedName("awayTeamId")
    public int awayTeamId;
    /**
     * 客队名称
     */
    @SerializedName("awayTeamName")
    public String awayTeamName;
    /**
     * 客队全场比分
     */
    @SerializedName(value = "awayTeamScore", alternate = "awayTeamNormalScore")
    public String awayTeamScore;
    /**
     * 赛事名字
     */
    @SerializedName("cnTournamentName")
    public String cnTournamentName;
    /**
     * 赛事名字
     */
    @SerializedName("enTournamentName")
    public String enTournamentName;
    /**
     * 投篮出手
     */
    @SerializedName("fieldGoalAttempted")
    public float fieldGoalAttempted;
    /**
     * 投篮命中
     */
    @SerializedName("fieldGoalMade")
    public float fieldGoalMade;
    /**
     * 罚球出手
     */
    @SerializedName("freeThrowAttempted")
    public float freeThrowAttempted;
    /**
     * 罚球命中
     */
    @SerializedName("freeThrowMade")
    public float freeThrowMade;
    /**
     * 主队半场比分
     */
    @SerializedName("homeTeamHalfTimeScore")
    public String homeTeamHalfTimeScore;
    /**
     * 主队ID
     */
    @SerializedName("homeTeamId")
    public String homeTeamId;
    /**
     * 主队名称
     */
    @SerializedName("homeTeamName")
    public String homeTeamName;
    /**
     * 主队全场比分
     */
    @SerializedName(value = "homeTeamScore", alternate = "homeTeamNormalScore")
    public String homeTeamScore;
    /**
     * 赛程id
     */
    @SerializedName("matchId")
    public int matchId;
    /**
     * 赛程时间
     */
    @SerializedName("matchTime")
    public long matchTime;
    /**
     * 在场时间
     */
    @SerializedName("playerTime")
    public String playerTime;
    /**
     * 得分
     */
    @SerializedName(value = "points", alternate = "score")
    public String points;
    /**
     * 篮板
     */
    @SerializedName("rebound")
    public float rebound;
    /**
     * 赛季id
     */
    @SerializedName("seasonId")
    public int seasonId;
    /**
     * 赛季名
     */
    @SerializedName("seasonName")
    public String seasonName;
    /**
     * 首发标示
     */
    @SerializedName("startedFlag")
    public boolean startedFlag;
    /**
     * 球队id
     */
    @SerializedName("teamId")
    public int teamId;
    /**
     * 3分出手
     */
    @SerializedName("threePointAttempted")
    public float threePointAttempted;
    /**
     * 3分命中
     */
    @SerializedName("threePointMade")
    public float threePointMade;
    /**
     * 赛事id
     */
    @SerializedName("tournamentId")
    public int tournamentId;

    @Override
    public int getItemType() {
        return itemType;
    }
}
