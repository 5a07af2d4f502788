/*
 * Collects one team's statistics: an average-stat block, lists for half/full, corners, goals, lose
 * and goal times and two odds types, plus basketball per-game floats and a goals-against figure.
 * Each field is public and also has a plain getter and setter, so reads and writes go straight to
 * the field. @Keep stops the shrinker from removing or renaming the class and its members, and
 * Serializable lets the object go through Java serialization.
 */
package com.cydetra.moduledata.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class TeamData implements Serializable {

    /**
     * List getters hand back the stored reference, not a copy, so a caller that sorts or edits the
     * list changes this object; each list is null when its key was absent.
     */
    public List<TeamDataAsiaOdd> getAsiaOdd() {
        return asiaOdd;
    }

    public float getAssists() {
        return assists;
    }

    public TeamDataAvgStat getAvgStat() {
        return avgStat;
    }

    public float getBlocks() {
        return blocks;
    }

    public List<TeamDataCorner> getCorner() {
        return corner;
    }

    public List<TeamDataDxOdd> getDxOdd() {
        return dxOdd;
    }

    public float getFieldGoalsMade() {
        return fieldGoalsMade;
    }

    public float getFreeThrowsMade() {
        return freeThrowsMade;
    }

    public List<TeamDataGoal> getGoal() {
        return goal;
    }

    public List<TeamDataGoalTime> getGoalTime() {
        return goalTime;
    }

    public float getGoalsAgainstPgTotal() {
        return goalsAgainstPgTotal;
    }

    public List<TeamDataHalfFull> getHalfFull() {
        return halfFull;
    }

    public List<TeamDataLoseTime> getLoseTime() {
        return loseTime;
    }

    public float getPersonalFouls() {
        return personalFouls;
    }

    public float getPoints() {
        return points;
    }

    public float getRebounds() {
        return rebounds;
    }

    public float getSteals() {
        return steals;
    }

    public float getThreePointersMade() {
        return threePointersMade;
    }

    public float getTurnovers() {
        return turnovers;
    }

    /**
     * Setters store the given reference as is, with no null check or copy, so later changes to the
     * passed list or object show through here.
     */
    public void setAsiaOdd(List<TeamDataAsiaOdd> asiaOdd) {
        this.asiaOdd = asiaOdd;
    }

    public void setAssists(float assists) {
        this.assists = assists;
    }

    public void setAvgStat(TeamDataAvgStat avgStat) {
        this.avgStat = avgStat;
    }

    public void setBlocks(float blocks) {
        this.blocks = blocks;
    }

    public void setCorner(List<TeamDataCorner> corner) {
        this.corner = corner;
    }

    public void setDxOdd(List<TeamDataDxOdd> dxOdd) {
        this.dxOdd = dxOdd;
    }

    public void setFieldGoalsMade(float fieldGoalsMade) {
        this.fieldGoalsMade = fieldGoalsMade;
    }

    public void setFreeThrowsMade(float freeThrowsMade) {
        this.freeThrowsMade = freeThrowsMade;
    }

    public void setGoal(List<TeamDataGoal> goal) {
        this.goal = goal;
    }

    public void setGoalTime(List<TeamDataGoalTime> goalTime) {
        this.goalTime = goalTime;
    }

    public void setGoalsAgainstPgTotal(float goalsAgainstPgTotal) {
        this.goalsAgainstPgTotal = goalsAgainstPgTotal;
    }

    public void setHalfFull(List<TeamDataHalfFull> halfFull) {
        this.halfFull = halfFull;
    }

    public void setLoseTime(List<TeamDataLoseTime> loseTime) {
        this.loseTime = loseTime;
    }

    public void setPersonalFouls(float personalFouls) {
        this.personalFouls = personalFouls;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public void setRebounds(float rebounds) {
        this.rebounds = rebounds;
    }

    public void setSteals(float steals) {
        this.steals = steals;
    }

    public void setThreePointersMade(float threePointersMade) {
        this.threePointersMade = threePointersMade;
    }

    public void setTurnovers(float turnovers) {
        this.turnovers = turnovers;
    }


    /**
     * Each list keeps the order of its JSON array and is null rather than empty when the key is
     * missing, so callers must test for null before iterating.
     */
    @SerializedName("avgStat")
    public TeamDataAvgStat avgStat;
    @SerializedName("halfFull")
    public List<TeamDataHalfFull> halfFull;
    @SerializedName("corner")
    public List<TeamDataCorner> corner;
    @SerializedName("goal")
    public List<TeamDataGoal> goal;
    @SerializedName("loseTime")
    public List<TeamDataLoseTime> loseTime;
    @SerializedName("goalTime")
    public List<TeamDataGoalTime> goalTime;
    @SerializedName("asiaOdd")
    public List<TeamDataAsiaOdd> asiaOdd;
    @SerializedName("dxOdd")
    public List<TeamDataDxOdd> dxOdd;


    /**
     * A payload without these keys leaves them at 0.0f, which reads the same as a real zero.
     */
    @SerializedName("points")
    public float points;

    @SerializedName("blocks")
    public float blocks;

    @SerializedName("assists")
    public float assists;

    @SerializedName("steals")
    public float steals;

    @SerializedName("fieldGoalsMade")
    public float fieldGoalsMade;

    @SerializedName("rebounds")
    public float rebounds;

    @SerializedName("turnovers")
    public float turnovers;

    @SerializedName("threePointersMade")
    public float threePointersMade;

    @SerializedName("personalFouls")
    public float personalFouls;

    @SerializedName("freeThrowsMade")
    public float freeThrowsMade;

    /**
     * Kept as a float, so a value such as 1.35 keeps its fraction; like the others, it defaults to
     * 0.0f when absent.
     */
    @SerializedName("goalsAgainstPgTotal")
    public float goalsAgainstPgTotal;



}
