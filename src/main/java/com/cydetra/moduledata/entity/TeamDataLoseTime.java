/*
 * Holds when a team conceded, split into six 15-minute windows; Gson fills the fields from JSON
 * keys and @Keep protects them from renaming. It uses the same keys as TeamDataGoalTime, so one
 * JSON shape parses into either class.
 */
package com.cydetra.moduledata.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * hostGuestType 主客类型
 * goal 失球数
 * range15 0-15分钟失球数
 * range30 16-30分钟失球数
 * range45 31-45分钟失球数
 * range60 46-60分钟失球数
 * range75 61-75分钟失球数
 * range90 76-90分钟失球数
 */
@Keep
public class TeamDataLoseTime extends TeamDataBase {

    @SerializedName("hostGuestType")
    public int hostGuestType;

    /**
     * Despite its name, this holds goals conceded, as the header says. The range fields are not
     * summed into it here.
     */
    @SerializedName("goal")
    public int goal;

    /**
     * A goal conceded in minute 50 falls in the 46–60 window and is counted in range60.
     */
    @SerializedName("range15")
    public int range15;
    @SerializedName("range30")
    public int range30;
    @SerializedName("range45")
    public int range45;
    @SerializedName("range60")
    public int range60;
    @SerializedName("range75")
    public int range75;
    @SerializedName("range90")
    public int range90;

    public int getGoal() {
        return goal;
    }

    public int getHostGuestType() {
        return hostGuestType;
    }

    public int getRange15() {
        return range15;
    }

    public int getRange30() {
        return range30;
    }

    public int getRange45() {
        return range45;
    }

    public int getRange60() {
        return range60;
    }

    public int getRange75() {
        return range75;
    }

    public int getRange90() {
        return range90;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setHostGuestType(int hostGuestType) {
        this.hostGuestType = hostGuestType;
    }

    public void setRange15(int range15) {
        this.range15 = range15;
    }

    public void setRange30(int range30) {
        this.range30 = range30;
    }

    public void setRange45(int range45) {
        this.range45 = range45;
    }

    public void setRange60(int range60) {
        this.range60 = range60;
    }

    public void setRange75(int range75) {
        this.range75 = range75;
    }

    public void setRange90(int range90) {
        this.range90 = range90;
    }
}
