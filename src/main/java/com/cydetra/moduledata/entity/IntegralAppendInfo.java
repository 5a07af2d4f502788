/*
 * Gson model of extra standings information: league, country and type flags as raw ints, English
 * and Chinese ranking-rule texts, a description and a game mode, all public and without logic.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntegralAppendInfo implements Serializable {

    @SerializedName("leagueType")
    public int leagueType;
    @SerializedName("isCountry")
    public int isCountry;
    @SerializedName("type")
    public int type;
    @SerializedName("enRankingRule")
    public String enRankingRule;
    @SerializedName("cnRankingRule")
    public String cnRankingRule;
    @SerializedName("descAbout")
    public String descAbout;
    @SerializedName("gameMode")
    public String gameMode;
}
