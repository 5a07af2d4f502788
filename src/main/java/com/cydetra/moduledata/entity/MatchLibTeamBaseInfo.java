/*
 * Holds a team's basic profile from JSON: Chinese and English names and aliases, a follow flag, a
 * country flag, a logo URL, a sport id and a team id. Only the Chinese name, English name and logo
 * URL have getters, so the other private fields are set and read only by reflection, as Gson does.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class MatchLibTeamBaseInfo {
    @SerializedName("cnAlias")
    private String cnAlias;
    @SerializedName("cnName")
    private String cnName;
    @SerializedName("enAlias")
    private String enAlias;
    @SerializedName("enName")
    private String enName;
    @SerializedName("followFlag")
    private boolean followFlag;
    @SerializedName("isCountry")
    private int isCountry;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("sportId")
    private int sportId;
    @SerializedName("teamId")
    private int teamId;

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
