/*
 * Holds per-hero statistics parsed by Gson into public fields. The alternate keys let one class
 * read responses that name the same stat differently.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class HeroRankingBean {

    @SerializedName("banCount")
    public int banCount;

    /**
     * Gson reads either matchCount or playCount. If both appear, the one later in the JSON wins,
     * and output always uses matchCount.
     */
    @SerializedName(value = "matchCount",alternate = "playCount")
    public int matchCount;

    /**
     * Rates and averages are floats that stay 0 when a key is missing, so 0 also stands for
     * absent.
     */
    @SerializedName("apr")
    public float apr;

    @SerializedName("banRate")
    public float banRate;

    @SerializedName("dpr")
    public float dpr;

    /**
     *  一血率
     */
    @SerializedName(value = "firstBloodRate",alternate = "firstBloodsRate")
    public float firstBloodRate;

    @SerializedName(value = "firstTowerRate",alternate = "teamFirstTowerRate")
    public float firstTowerRate;

    /**
     *  五杀率 teamFiveKillRate
     */
    @SerializedName(value = "fiveKillRate",alternate = "teamFiveKillRate")
    public float fiveKillRate;

    @SerializedName(value = "heroId")
    public int heroId;

    @SerializedName(value = "heroLogoUrl",alternate = "heroLogo")
    public String heroLogoUrl;

    @SerializedName(value = "heroName")
    public String heroName;

    @SerializedName(value = "kda")
    public float kda;

    @SerializedName(value = "kpr")
    public float kpr;

    @SerializedName(value = "ptime")
    public float ptime;

    /**
     * 十杀率 teamTenKillRate
     */
    @SerializedName(value = "tenKillRate",alternate = "teamTenKillRate")
    public float tenKillRate;

    @SerializedName("useRate")
    public float useRate;

    @SerializedName("winRate")
    public float winRate;

    public static class DataItem{
    }
}
