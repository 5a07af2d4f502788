/*
 * Describes one basketball player's per-match averages and counts for a team view; Gson fills it,
 * and it is shown as a row in a multi-type list. Most fields come straight from JSON under the
 * given keys. startedCount, benchCount and plusMinus also have setters, so code can assign them
 * after parsing. getItemType reports the row type the list adapter reads, and setItemType changes
 * it.
 */
package com.cydetra.moduledata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * MultiItemEntity comes from the BaseRecyclerViewAdapterHelper library, whose multi-type adapter
 * calls getItemType to pick the row layout for each entry.
 */
public class TeamDataPlayer implements MultiItemEntity {
    @SerializedName("assists")
    public float assists;/*助攻的平均数*/
    @SerializedName("blocks")
    public float blocks;/*盖帽的平均数*/
    @SerializedName("doubleDoubles")
    public float doubleDoubles;/*两双的平均数*/
    @SerializedName("fieldGoalsMade")
    public float fieldGoalsMade;/*投篮命中的平均数*/
    @SerializedName("freeThrowsMade")
    public float freeThrowsMade;/*罚篮命中的平均数*/
    /**
     * matches is a whole count while most neighbouring fields are float averages. tripleDoubles is
     * also an int count but doubleDoubles is a float average, so the two need different
     * formatting.
     */
    @SerializedName("matches")
    public int matches;/*比赛数*/
    @SerializedName("minutesPlayed")
    public float minutesPlayed;/*出场时间的平均数*/
    @SerializedName("personalFouls")
    public float personalFouls;/*个人犯规的平均数*/
    /**
     * A boxed Integer, so an absent or null age stays null; unboxing the result of getPlayerAge
     * without a null check throws NullPointerException.
     */
    @SerializedName("playerAge")
    public Integer playerAge;/*年龄*/
    @SerializedName("playerAvatar")
    public String playerAvatar;/*球员头像*/
    @SerializedName("playerId")
    public int playerId;/*球员Id*/
    @SerializedName("playerName")
    public String playerName;/*球员姓名*/
    @SerializedName("points")
    public float points;/*得分的平均数*/
    @SerializedName("position")
    public String position;/*位置*/
    @SerializedName("rebounds")
    public float rebounds;/*篮板的平均数*/
    @SerializedName("shirtNumber")
    public String shirtNumber;/*球衣号码*/
    @SerializedName("steals")
    public float steals;/*抢断的平均数*/
    @SerializedName("threePointersMade")
    public float threePointersMade;/*三分命中的平均数*/
    @SerializedName("tripleDoubles")
    public int tripleDoubles;/*三双场次数*/
    @SerializedName("turnovers")
    public float turnovers;/*失误的平均数*/
    public int startedCount;/*主力数*/
    public int benchCount;/*替补数*/
    public float plusMinus;/*正负值的平均数*/

    /**
     * Every new instance starts at 2. A list that mixes row types must set a different value
     * through setItemType before the adapter binds the row.
     */
    public int itemType = 2;

    public void setPlusMinus(float plusMinus) {
        this.plusMinus = plusMinus;
    }

    public void setStartedCount(int startedCount) {
        this.startedCount = startedCount;
    }

    public void setBenchCount(int benchCount) {
        this.benchCount = benchCount;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public float getAssists() {
        return assists;
    }

    public float getBlocks() {
        return blocks;
    }

    public float getDoubleDoubles() {
        return doubleDoubles;
    }

    public float getFieldGoalsMade() {
        return fieldGoalsMade;
    }

    public float getFreeThrowsMade() {
        return freeThrowsMade;
    }

    public int getMatches() {
        return matches;
    }

    public float getMinutesPlayed() {
        return minutesPlayed;
    }

    public float getPlusMinus() {
        return plusMinus;
    }

    public int getStartedCount() {
        return startedCount;
    }

    public int getBenchCount() {
        return benchCount;
    }

    public float getPersonalFouls() {
        return personalFouls;
    }

    public Integer getPlayerAge() {
        return playerAge;
    }

    public String getPlayerAvatar() {
        return playerAvatar;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public float getPoints() {
        return points;
    }

    public String getPosition() {
        return position;
    }

    public float getRebounds() {
        return rebounds;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public float getSteals() {
        return steals;
    }

    public float getThreePointersMade() {
        return threePointersMade;
    }

    public int getTripleDoubles() {
        return tripleDoubles;
    }

    public float getTurnovers() {
        return turnovers;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
