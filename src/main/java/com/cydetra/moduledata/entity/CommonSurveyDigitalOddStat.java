/*
 * Gson-mapped, Serializable win/draw/lose tally with an int count and a float percent for each
 * outcome, read through public fields; a missing key leaves 0.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonSurveyDigitalOddStat implements Serializable {
    @SerializedName("drawNum")
    public int drawNum;
    @SerializedName("drawPercent")
    public float drawPercent;
    @SerializedName("loseNum")
    public int loseNum;
    @SerializedName("losePercent")
    public float losePercent;
    @SerializedName("winNum")
    public int winNum;
    @SerializedName("winPercent")
    public float winPercent;

}
