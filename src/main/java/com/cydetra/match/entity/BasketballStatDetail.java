/*
 * Gson-mapped basketball box score for one team: team totals in primitive fields plus a list of
 * PlayerStatsBean rows holding the same statistics per player. Missing int keys stay 0, while
 * missing strings or a missing list stay null. PlayerStatsBean adds setters and routes name and
 * shirt number through helper methods. The outer class has only getters.
 */
package com.cydetra.match.entity;

import com.core.lib.utils.DefaultV;
import com.core.lib.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BasketballStatDetail {


    /**
     * playTime is kept as text rather than a number, and at team level neither a getter nor
     * toString exposes it.
     */
    @SerializedName("playTime")
    private String playTime;
    /**
     * Made and attempted counts are stored separately, and nothing here derives a percentage. A
     * caller computing one divides them, so 5 made of 8 attempted is 62.5%.
     */
    @SerializedName("point")
    private int point;
    @SerializedName("rebound")
    private int rebound;
    @SerializedName("assist")
    private int assist;
    /**
     * Field goals, three-pointers and free throws each pair a made count with an attempted count.
     */
    @SerializedName("fieldGoalMade")
    private int fieldGoalMade;
    @SerializedName("fieldGoalAttempted")
    private int fieldGoalAttempted;
    @SerializedName("threePointMade")
    private int threePointMade;
    @SerializedName("threePointAttempted")
    private int threePointAttempted;
    @SerializedName("freeThrowMade")
    private int freeThrowMade;
    @SerializedName("freeThrowAttempted")
    private int freeThrowAttempted;
    /**
     * Steal, block, turnover and foul are plain counts that stay 0 when their key is absent.
     */
    @SerializedName("steal")
    private int steal;
    @SerializedName("block")
    private int block;
    @SerializedName("turnover")
    private int turnover;
    @SerializedName("foul")
    private int foul;
    /**
     * teamName and coachName have no getters, so only toString shows them.
     */
    @SerializedName("teamName")
    private String teamName;
    @SerializedName("coachName")
    private String coachName;
    /**
     * This field may be null when the JSON lacks playerStats. getPlayerStats returns the stored
     * list itself, so changes to it show here.
     */
    @SerializedName("playerStats")
    private List<PlayerStatsBean> playerStats;

    public int getAssist() {
        return assist;
    }

    public int getBlock() {
        return block;
    }

    public int getFieldGoalAttempted() {
        return fieldGoalAttempted;
    }

    public int getFieldGoalMade() {
        return fieldGoalMade;
    }

    public int getFoul() {
        return foul;
    }

    public int getFreeThrowAttempted() {
        return freeThrowAttempted;
    }

    public int getFreeThrowMade() {
        return freeThrowMade;
    }

    public List<PlayerStatsBean> getPlayerStats() {
        return playerStats;
    }

    public int getPoint() {
        return point;
    }

    public int getRebound() {
        return rebound;
    }

    public int getSteal() {
        return steal;
    }

    public int getThreePointAttempted() {
        return threePointAttempted;
    }

    public int getThreePointMade() {
        return threePointMade;
    }

    public int getTurnover() {
        return turnover;
    }

    /**
     * String fields are printed inside quotes, and playerStats expands through each row's own
     * toString.
     */
    @Override
    public String toString() {
        return "BasketballStatDetail{" +
                "point=" + point +
                ", rebound=" + rebound +
                ", assist=" + assist +
                ", fieldGoalMade=" + fieldGoalMade +
                ", fieldGoalAttempted=" + fieldGoalAttempted +
                ", threePointMade=" + threePointMade +
                ", threePointAttempted=" + threePointAttempted +
                ", freeThrowMade=" + freeThrowMade +
                ", freeThrowAttempted=" + freeThrowAttempted +
                ", steal=" + steal +
                ", block=" + block +
                ", turnover=" + turnover +
                ", foul=" + foul +
                ", teamName='" + teamName + '\'' +
                ", coachName='" + coachName + '\'' +
                ", playerStats=" + playerStats +
                '}';
    }

    /**
     * One player's line of statistics. teamId, start, position and playerId are read from JSON but
     * have no getter or setter.
     */
    public static class PlayerStatsBean {

        @SerializedName("teamId")
        private int teamId;
        @SerializedName("start")
        private int start;
        @SerializedName("position")
        private String position;
        @SerializedName("playerId")
        private int playerId;
        @SerializedName("name")
        private String name;     // 球员名字
        /**
         * playTime stays a String here as well and is set and returned unchanged.
         */
        @SerializedName("playTime")
        private String playTime;
        @SerializedName("point")
        private int point;
        @SerializedName("rebound")
        private int rebound;
        @SerializedName("assist")
        private int assist;
        @SerializedName("fieldGoalMade")
        private int fieldGoalMade;
        @SerializedName("fieldGoalAttempted")
        private int fieldGoalAttempted;
        @SerializedName("threePointMade")
        private int threePointMade;
        @SerializedName("threePointAttempted")
        private int threePointAttempted;
        @SerializedName("freeThrowMade")
        private int freeThrowMade;
        @SerializedName("freeThrowAttempted")
        private int freeThrowAttempted;
        @SerializedName("steal")
        private int steal;
        @SerializedName("block")
        private int block;
        @SerializedName("turnover")
        private int turnover;
        @SerializedName("foul")
        private int foul;
        @SerializedName("shirtNumber")
        private String shirtNumber;     // 球员球衣号码

        /**
         * Setters write the field directly with no range check, so negative or inconsistent counts
         * are stored exactly as given.
         */
        public void setRebound(int rebound) {
            this.rebound = rebound;
        }

        public void setShirtNumber(String shirtNumber) {
            this.shirtNumber = shirtNumber;
        }

        public void setSteal(int steal) {
            this.steal = steal;
        }

        public void setThreePointAttempted(int threePointAttempted) {
            this.threePointAttempted = threePointAttempted;
        }

        public void setThreePointMade(int threePointMade) {
            this.threePointMade = threePointMade;
        }

        public void setTurnover(int turnover) {
            this.turnover = turnover;
        }

        /**
         * Each getter below reads one field, except getName and getShirtNumber.
         */
        public int getAssist() {
            return assist;
        }

        public int getBlock() {
            return block;
        }

        public int getFieldGoalAttempted() {
            return fieldGoalAttempted;
        }

        public int getFieldGoalMade() {
            return fieldGoalMade;
        }

        public int getFoul() {
            return foul;
        }

        public int getFreeThrowAttempted() {
            return freeThrowAttempted;
        }

        public int getFreeThrowMade() {
            return freeThrowMade;
        }

        /**
         * Name and shirt number are the only fields passed through helpers:
         * StringUtils.nullToEmpty for the name and DefaultV.defaultString for the shirt number.
         */
        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        public String getPlayTime() {
            return playTime;
        }

        public int getPoint() {
            return point;
        }

        public int getRebound() {
            return rebound;
        }

        public String getShirtNumber() {
            return DefaultV.defaultString(shirtNumber);
        }

        public int getSteal() {
            return steal;
        }

        public int getThreePointAttempted() {
            return threePointAttempted;
        }

        public int getThreePointMade() {
            return threePointMade;
        }

        public int getTurnover() {
            return turnover;
        }

        public void setAssist(int assist) {
            this.assist = assist;
        }

        public void setBlock(int block) {
            this.block = block;
        }

        public void setFieldGoalAttempted(int fieldGoalAttempted) {
            this.fieldGoalAttempted = fieldGoalAttempted;
        }

        public void setFieldGoalMade(int fieldGoalMade) {
            this.fieldGoalMade = fieldGoalMade;
        }

        public void setFoul(int foul) {
            this.foul = foul;
        }

        public void setFreeThrowAttempted(int freeThrowAttempted) {
            this.freeThrowAttempted = freeThrowAttempted;
        }

        public void setFreeThrowMade(int freeThrowMade) {
            this.freeThrowMade = freeThrowMade;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        /**
         * This prints the raw name and shirtNumber fields, not the helper-processed values that
         * getName and getShirtNumber return, so a null prints as null.
         */
        @Override
        public String toString() {
            return "PlayerStatsBean{" +
                    "teamId=" + teamId +
                    ", start=" + start +
                    ", position='" + position + '\'' +
                    ", playerId=" + playerId +
                    ", name='" + name + '\'' +
                    ", playTime=" + playTime +
                    ", point=" + point +
                    ", rebound=" + rebound +
                    ", assist=" + assist +
                    ", fieldGoalMade=" + fieldGoalMade +
                    ", fieldGoalAttempted=" + fieldGoalAttempted +
                    ", threePointMade=" + threePointMade +
                    ", threePointAttempted=" + threePointAttempted +
                    ", freeThrowMade=" + freeThrowMade +
                    ", freeThrowAttempted=" + freeThrowAttempted +
                    ", steal=" + steal +
                    ", block=" + block +
                    ", turnover=" + turnover +
                    ", foul=" + foul +
                    ", shirtNumber=" + shirtNumber +
                    '}';
        }
    }
}
