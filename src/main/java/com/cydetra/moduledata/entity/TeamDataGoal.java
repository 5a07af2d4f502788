/*
 * Holds one team's distribution of total goals per match across matchSize games, parsed by Gson
 * from same-named JSON keys and protected from renaming by @Keep. The eight goal fields are
 * buckets, and the accessors only copy values in and out.
 */
package com.cydetra.moduledata.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * matchSize 比赛数量
 * hostGuestType 主客类型
 * goal0 总进球数目为 0 场数
 * goal1 总进球数目为 1 场数
 * goal2 总进球数目为 2 场数
 * goal3 总进球数目为 3 场数
 * goal4 总进球数目为 4 场数
 * goal5 总进球数目为 5 场数
 * goal6 总进球数目为 6 场数
 * goalMoreOrEqual7 总进球数目≥7 场数
 */
@Keep
public class TeamDataGoal extends TeamDataBase {

    /**
     * A missing key leaves these ints at 0, and the goal buckets are not checked against this
     * total.
     */
    @SerializedName("matchSize")
    public int matchSize;
    @SerializedName("hostGuestType")
    public int hostGuestType;
    /**
     * Buckets count matches by both sides' combined goals: a 3–2 game has five goals and adds one
     * to goal5, and a 0–0 game adds one to goal0.
     */
    @SerializedName("goal0")
    public int goal0;
    @SerializedName("goal1")
    public int goal1;
    @SerializedName("goal2")
    public int goal2;
    @SerializedName("goal3")
    public int goal3;
    @SerializedName("goal4")
    public int goal4;
    @SerializedName("goal5")
    public int goal5;
    @SerializedName("goal6")
    public int goal6;
    /**
     * Catch-all for seven or more goals, so a 5–3 game lands here. With goal0 to goal6, every
     * non-negative total has exactly one bucket.
     */
    @SerializedName("goalMoreOrEqual7")
    public int goalMoreOrEqual7;

    public int getGoal0() {
        return goal0;
    }

    public int getGoal1() {
        return goal1;
    }

    public int getGoal2() {
        return goal2;
    }

    public int getGoal3() {
        return goal3;
    }

    public int getGoal4() {
        return goal4;
    }

    public int getGoal5() {
        return goal5;
    }

    public int getGoal6() {
        return goal6;
    }

    public int getGoalMoreOrEqual7() {
        return goalMoreOrEqual7;
    }

    public int getHostGuestType() {
        return hostGuestType;
    }

    public int getMatchSize() {
        return matchSize;
    }

    public void setGoal0(int goal0) {
        this.goal0 = goal0;
    }

    public void setGoal1(int goal1) {
        this.goal1 = goal1;
    }

    public void setGoal2(int goal2) {
        this.goal2 = goal2;
    }

    public void setGoal3(int goal3) {
        this.goal3 = goal3;
    }

    public void setGoal4(int goal4) {
        this.goal4 = goal4;
    }

    public void setGoal5(int goal5) {
        this.goal5 = goal5;
    }

    public void setGoal6(int goal6) {
        this.goal6 = goal6;
    }

    public void setGoalMoreOrEqual7(int goalMoreOrEqual7) {
        this.goalMoreOrEqual7 = goalMoreOrEqual7;
    }

    public void setHostGuestType(int hostGuestType) {
        this.hostGuestType = hostGuestType;
    }

    public void setMatchSize(int matchSize) {
        this.matchSize = matchSize;
    }
}
