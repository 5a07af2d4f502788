/*
 * A team's average match statistics: possession, passes and accurate passes, crosses and accurate
 * crosses, corners, goal kicks, shots on goal, goals scored and lost, and yellow and red cards. It
 * extends the empty TeamDataBase, is kept unrenamed by @Keep, and pairs every float field with a
 * plain getter and setter.
 */
package com.cydetra.moduledata.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TeamDataAvgStat extends TeamDataBase {

    public float getAccurateCrosses() {
        return accurateCrosses;
    }

    /**
     * Passes and accuratePasses, like crosses and accurateCrosses, arrive as separate numbers. No
     * ratio is computed, so a success rate such as 300 of 400 = 0.75 must be worked out by the
     * caller.
     */
    public float getAccuratePasses() {
        return accuratePasses;
    }

    /**
     * Returned exactly as parsed with no scaling, so whether it reads 55 or 0.55 depends only on
     * what the JSON holds.
     */
    public float getBallPossession() {
        return ballPossession;
    }

    public float getCornerKicks() {
        return cornerKicks;
    }

    public float getCrosses() {
        return crosses;
    }

    public float getGoal() {
        return goal;
    }

    public float getGoalKicks() {
        return goalKicks;
    }

    public float getGoalLose() {
        return goalLose;
    }

    public float getPasses() {
        return passes;
    }

    public float getRed() {
        return red;
    }

    public float getShotsOnGoal() {
        return shotsOnGoal;
    }

    public float getYellow() {
        return yellow;
    }

    public void setAccurateCrosses(float accurateCrosses) {
        this.accurateCrosses = accurateCrosses;
    }

    public void setAccuratePasses(float accuratePasses) {
        this.accuratePasses = accuratePasses;
    }

    public void setBallPossession(float ballPossession) {
        this.ballPossession = ballPossession;
    }

    public void setCornerKicks(float cornerKicks) {
        this.cornerKicks = cornerKicks;
    }

    public void setCrosses(float crosses) {
        this.crosses = crosses;
    }

    public void setGoal(float goal) {
        this.goal = goal;
    }

    public void setGoalKicks(float goalKicks) {
        this.goalKicks = goalKicks;
    }

    public void setGoalLose(float goalLose) {
        this.goalLose = goalLose;
    }

    public void setPasses(float passes) {
        this.passes = passes;
    }

    public void setRed(float red) {
        this.red = red;
    }

    public void setShotsOnGoal(float shotsOnGoal) {
        this.shotsOnGoal = shotsOnGoal;
    }

    public void setYellow(float yellow) {
        this.yellow = yellow;
    }

    /**
     * Each float stays 0.0f when its key is absent, and the setters accept any value, negative or
     * NaN included, without checks.
     */
    @SerializedName("accurateCrosses")
    public float accurateCrosses;
    @SerializedName("accuratePasses")
    public float accuratePasses;
    @SerializedName("ballPossession")
    public float ballPossession;
    @SerializedName("cornerKicks")
    public float cornerKicks;
    @SerializedName("crosses")
    public float crosses;
    @SerializedName("goal")
    public float goal;
    @SerializedName("goalKicks")
    public float goalKicks;
    @SerializedName("goalLose")
    public float goalLose;
    @SerializedName("passes")
    public float passes;
    @SerializedName("red")
    public float red;
    @SerializedName("shotsOnGoal")
    public float shotsOnGoal;
    @SerializedName("yellow")
    public float yellow;

}
