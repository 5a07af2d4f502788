/*
 * Team profile for a basketball survey: squad size and averages, stadium, coach, founding year,
 * city and a message string, all public.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class TeamBasketSurveyInfo {

    @SerializedName("playerNum")
    public int playerNum;

    @SerializedName("avgAge")
    public float avgAge;

    @SerializedName("avgHeight")
    public float avgHeight;

    @SerializedName("avgWeight")
    public float avgWeight;

    @SerializedName("stadiumCnName")
    public String stadiumCnName;

    /**
     * Declared as Integer rather than int, so a missing capacity stays null and must be checked
     * before unboxing; a missing playerNum, by contrast, silently reads 0.
     */
    @SerializedName("stadiumCapacity")
    public Integer stadiumCapacity;

    @SerializedName("coachCnName")
    public String coachCnName;

    @SerializedName("establishYear")
    public String establishYear;

    @SerializedName("cityCnName")
    public String cityCnName;

    @SerializedName("msg")
    public String msg;

}
