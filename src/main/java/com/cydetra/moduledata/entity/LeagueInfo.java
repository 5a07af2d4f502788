/*
 * Gson model of a league's details: ids, Chinese and English names and aliases, logo, type
 * strings, follow and host flags, counts of teams, players and foreign players, player value and a
 * colour. The counts arrive as strings. getTeamNum, getPlayerNum and getPlayerValue pass their
 * value through DefaultV.defaultString, while the other getters return the raw field. toString
 * prints most fields for logging.
 */
package com.cydetra.moduledata.entity;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

/**
 * 联赛信息
 */
public class LeagueInfo {

    @SerializedName("id")
    private String id;//联赛id

    @SerializedName("sportId")
    private String sportId;//运动id

    @SerializedName("categoryId")
    private String categoryId;//地区id

    @SerializedName("currentSeasonId")
    private String currentSeasonId;//赛季id

    @SerializedName("cnName")
    private String cnName;//中文名称

    @SerializedName("cnAlias")
    private String cnAlias;//联赛名称

    @SerializedName("enName")
    private String enName;//英文名称

    @SerializedName("enAlias")
    private String enAlias;//联赛英文名称

    @SerializedName("logoUrl")
    private String logoUrl;//联赛图标

    @SerializedName("type")
    private String type;//联赛类型

    @SerializedName("periodType")
    private String periodType;//周期类型

    /**
     * An int flag with no getter; toString prints it under the name followFlag.
     */
    @SerializedName("isFollow")
    private int isFollow;//关注标志

    @SerializedName("teamNum")
    private String teamNum;//球队数量

    @SerializedName("playerNum")
    private String playerNum;//球员数量

    @SerializedName("foreignNum")
    private String foreignNum;//外援个数

    @SerializedName("playerValue")
    private String playerValue;//球员身价


    @SerializedName("leagueColor")
    private String leagueColor;//联赛颜色


    /**
     * Has no getter and is left out of toString, so only reflection reads it.
     */
    @SerializedName("isHost")
    private int isHost;


    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    /**
     * Returns the raw field, unlike getPlayerNum and getTeamNum, which pass through
     * DefaultV.defaultString.
     */
    public String getForeignNum() {
        return foreignNum;
    }

    public String getLeagueColor() {
        return leagueColor;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPlayerNum() {
        return DefaultV.defaultString(playerNum);
    }

    public String getPlayerValue() {
        return DefaultV.defaultString(playerValue);
    }

    public String getTeamNum() {
        return DefaultV.defaultString(teamNum);
    }

    @Override
    public String toString() {
        return "LeagueInfo{" +
                "id='" + id + '\'' +
                ", sportId='" + sportId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", currentSeasonId='" + currentSeasonId + '\'' +
                ", cnName='" + cnName + '\'' +
                ", cnAlias='" + cnAlias + '\'' +
                ", enName='" + enName + '\'' +
                ", enAlias='" + enAlias + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", type='" + type + '\'' +
                ", periodType='" + periodType + '\'' +
                ", followFlag=" + isFollow +
                ", teamNum=" + teamNum +
                ", playerNum=" + playerNum +
                ", playerValue='" + playerValue + '\'' +
                '}';
    }
}
