/*
 * Gson-mapped competition details: Chinese and English ranking-rule text, a description, a game
 * mode and int codes for country, league type and type. Only the two ranking-rule strings have
 * getters; the other fields are public.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasketBallExendBean implements Serializable {

    /**
     * 排名规则
     */
    @SerializedName("cnRankingRule")
    public String cnRankingRule;
    @SerializedName("descAbout")
    public String descAbout;
    /**
     * 排名规则
     */
    @SerializedName("enRankingRule")
    public String enRankingRule;
    @SerializedName("gameMode")
    public String gameMode;
    /**
     * 是否国家队
     */
    @SerializedName("isCountry")
    public int isCountry;
    /**
     * 类别
     */
    @SerializedName("leagueType")
    public int leagueType;
    /**
     * 赛事类型
     */
    @SerializedName("type")
    public int type;

    public String getCnRankingRule() {
        return cnRankingRule;
    }

    public String getEnRankingRule() {
        return enRankingRule;
    }
}
