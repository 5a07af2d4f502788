package com.cydetra.moduledata.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped basketball player profile: Chinese and English names, team, draft, body, school,
 * nationality and market-value fields, with the JSON key "id" landing in playerId. Age, ball age
 * and draft pick and round are ints, while height, weight and market value stay Strings. The two
 * helpers build display text from those strings and use "-" for gaps.
 */
public class BasketBallPlayerInfo {


    /**
     * 年龄
     */
    @SerializedName("age")
    public int age;
    /**
     * 球龄
     */
    @SerializedName("ballAge")
    public int ballAge;
    /**
     * 生日
     */
    @SerializedName("birthdate")
    public String birthdate;
    /**
     * 出生地
     */
    @SerializedName("birthplace")
    public String birthplace;
    /**
     * 中文球员名称
     */
    @SerializedName("cnPlayerName")
    public String cnPlayerName;
    /**
     * 中文球队名称
     */
    @SerializedName("cnTeamName")
    public String cnTeamName;
    /**
     * 大学经历
     */
    @SerializedName("college")
    public String college;
    /**
     * 国家Logo
     */
    @SerializedName("countryLogo")
    public String countryLogo;
    /**
     * 选秀顺位
     */
    @SerializedName("draftPick")
    public int draftPick;
    /**
     * 选秀轮次
     */
    @SerializedName("draftRound")
    public int draftRound;
    /**
     * 选秀球队
     */
    @SerializedName("draftTeamName")
    public String draftTeamName;
    /**
     * 选秀年份
     */
    @SerializedName("draftYear")
    public String draftYear;
    /**
     *  英文球员名称
     */
    @SerializedName("enPlayerName")
    public String enPlayerName;
    /**
     *  英文球队名称
     */
    @SerializedName("enTeamName")
    public String enTeamName;
    /**
     * 身高
     */
    @SerializedName("height")
    public String height;
    /**
     * 高中经历
     */
    @SerializedName("highSchool")
    public String highSchool;
    /**
     * 球员ID
     */
    @SerializedName("id")
    public long playerId;
    /**
     * 身价
     */
    @SerializedName("marketvalue")
    public String marketvalue;
    /**
     * 身价单位
     */
    @SerializedName("marketvalueUnit")
    public String marketvalueUnit;
    /**
     * 国籍
     */
    @SerializedName("nationality")
    public String nationality;
    /**
     * 球员图像地址
     */
    @SerializedName("playerLogo")
    public String playerLogo;
    /**
     * 球员位置
     */
    @SerializedName("position")
    public String position;
    /**
     * 球衣号码
     */
    @SerializedName("shirtNumber")
    public String shirtNumber;
    /**
     * 球员所属球队id
     */
    @SerializedName("teamId")
    public long teamId;
    /**
     * 球队logo
     */
    @SerializedName("teamLogo")
    public String teamLogo;
    /**
     * 体重
     */
    @SerializedName("weight")
    public String weight;

    /**
     * Each half falls back to "-" independently, keeping its unit. Example: height "201" and empty
     * weight give "201cm/-kg".
     */
    public String getHeightAndWeight() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(height)) {
            sb.append(height).append("cm");
        } else {
            sb.append("-cm");
        }
        sb.append("/");

        if (!TextUtils.isEmpty(weight)) {
            sb.append(weight).append("kg");
        } else {
            sb.append("-kg");
        }

        return sb.toString();
    }

    /**
     * The unit is appended only after a non-empty value. So value "12" with unit "M" gives "12M",
     * while an empty value with any unit gives just "-".
     */
    public String getMarketValueText() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(marketvalue)) {
            sb.append(marketvalue);
        }
        if (sb.length() != 0 && !TextUtils.isEmpty(marketvalueUnit)) {
            sb.append(marketvalueUnit);
        }
        if (sb.length() == 0) {
            sb.append("-");
        }
        return sb.toString();
    }
}
