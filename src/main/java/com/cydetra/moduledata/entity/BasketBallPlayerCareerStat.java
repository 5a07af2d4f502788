/*
 * Gson-mapped season line of a basketball player's career stats for one team and tournament, also
 * usable as a multi-type adapter row through itemType. Most stat totals arrive as Strings and
 * display as sent, while playerTime and score are floats and the ids are ints. The helper getters
 * turn raw fields into display text: a shortened season label, and team or tournament names that
 * prefer the Chinese value over the English one.
 */
package com.cydetra.moduledata.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class BasketBallPlayerCareerStat implements MultiItemEntity {
    public int itemType;
    /**
     * 助攻
     */
    @SerializedName("assists")
    public String assists;
    /**
     * 盖帽
     */
    @SerializedName("blocks")
    public String blocks;
    /**
     * 球队名称
     */
    @SerializedName("cnTeamName")
    public String cnTeamName;
    /**
     * 赛事名字
     */
    @SerializedName("cnTournamentName")
    public String cnTournamentName;
    /**
     * 球队名称
     */
    @SerializedName("enTeamName")
    public String enTeamName;
    /**
     * 赛事名字
     */
    @SerializedName("enTournamentName")
    public String enTournamentName;
    /**
     * 首发次数
     */
    @SerializedName("firstCount")
    public String firstCount;
    /**
     * 首发标示
     */
    @SerializedName("firstLineup")
    public int firstLineup;
    /**
     * 进球
     */
    @SerializedName("goals")
    public String goals;
    /**
     * 犯规
     */
    @SerializedName("personalFouls")
    public String personalFouls;
    /**
     * 出场次数
     */
    @SerializedName("playerCount")
    public String playerCount;
    /**
     * 时间
     */
    @SerializedName("playerTime")
    public float playerTime;
    /**
     * 正负值
     */
    @SerializedName("plusMinus")
    public String plusMinus;
    /**
     * Points total, kept as a String like the other counting stats.
     */
    @SerializedName("points")
    public String points;
    /**
     * 篮板球
     */
    @SerializedName("rebounds")
    public String rebounds;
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
     * 抢断
     */
    @SerializedName("steals")
    public String steals;
    /**
     * 球队id
     */
    @SerializedName("teamId")
    public int teamId;
    /**
     * 球队ICON
     */
    @SerializedName("teamLogo")
    public String teamLogo;
    /**
     * 赛事id
     */
    @SerializedName("tournamentId")
    public int tournamentId;
    /**
     * 失误
     */
    @SerializedName("turnovers")
    public String turnovers;
    /**
     * 黄牌
     */
    @SerializedName("yellowCards")
    public String yellowCards;
    /**
     * 红牌
     */
    @SerializedName("redCards")
    public String redCards;
    /**
     * 评分
     */
    @SerializedName("score")
    public float score;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Null or empty seasonName gives "-", and a name without a dash is returned unchanged, e.g.
     * "2020" stays "2020".
     */
    public String getShortSeasonName() {
        String seasonNameValue = "-";
        if (!TextUtils.isEmpty(seasonName)) {
            if (seasonName.contains("-")) {
                String[] arr = seasonName.split("-");
                // Only the first two dash-separated parts are used, and the second part loses its
                // first two characters. For example, "2019-2020" gives "2019-20", and
                // "2019-2020-x" also gives "2019-20".
                seasonNameValue =  arr[0] + "-" + arr[1].substring(2, arr[1].length());
            } else {
                seasonNameValue = seasonName;
            }
        }
        return seasonNameValue;
    }

    /**
     * Falls back from the Chinese name to the English name, then to "" (not "-") when both are
     * null or empty.
     */
    public String getDisplayTeamName() {
        if (!TextUtils.isEmpty(cnTeamName)) {
            return cnTeamName;
        } else if (!TextUtils.isEmpty(enTeamName)) {
            return enTeamName;
        } else {
            return "";
        }
    }

    /**
     * Uses the same fallback order as getDisplayTeamName: Chinese, then English, then "".
     */
    public String getDisplayTournamentName() {
        if (!TextUtils.isEmpty(cnTournamentName)) {
            return cnTournamentName;
        } else if (!TextUtils.isEmpty(enTournamentName)) {
            return enTournamentName;
        } else {
            return "";
        }
    }
}
