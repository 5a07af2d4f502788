/*
 * One match-up node of a promotion bracket as Gson parses it. It carries both teams' ids, names,
 * logos, scores and score lists, plus the winner, round order, line order and a parentId. The
 * public top and bottom fields hold references to other nodes, and compareTo sorts nodes by
 * ascending lineOrder. Only a subset of fields has getters; the rest can be reached only through
 * reflection or toString.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Comparable so a list of nodes can be sorted with Collections.sort or List.sort by
 * lineOrder alone.
 */
public class FootballPromotionEntity implements Serializable, Comparable<FootballPromotionEntity> {

    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("id")
    private int id;
    @SerializedName("lineOrder")
    private int lineOrder;
    @SerializedName("matchIds")
    private String matchIds;
    @SerializedName("parentId")
    private int parentId;
    @SerializedName("promotionId")
    private int promotionId;
    @SerializedName("roundDescript")
    private String roundDescript;
    @SerializedName("roundOrder")
    private int roundOrder;
    @SerializedName("status")
    private int status;
    /**
     * Kept as a list of Integers; it is null when the JSON omits the key. team2BoScore below works
     * the same way.
     */
    @SerializedName("team1BoScore")
    private List<Integer> team1BoScore;
    @SerializedName("team1Comefrom")
    private int team1Comefrom;
    @SerializedName("team1Id")
    private int team1Id;
    @SerializedName("team1Logo")
    private String team1Logo;
    @SerializedName("team1Name")
    private String team1Name;
    @SerializedName("team1Score")
    private int team1Score;
    @SerializedName("team2BoScore")
    private List<Integer> team2BoScore;
    @SerializedName("team2Comefrom")
    private int team2Comefrom;
    @SerializedName("team2Id")
    private int team2Id;
    @SerializedName("team2Logo")
    private String team2Logo;
    @SerializedName("team2Name")
    private String team2Name;
    @SerializedName("team2Score")
    private int team2Score;
    /**
     * A raw int from JSON; nothing in this class compares it with team1Id or team2Id.
     */
    @SerializedName("winner")
    private int winner;
    @SerializedName("promotionMode")
    private String promotionMode;

    //顶部，底部
    public FootballPromotionEntity top;
    /**
     * These two fields are public and unannotated, so other code can set them directly. Gson would
     * also fill them from JSON keys named "top" and "bottom" if such keys appeared.
     */
    public FootballPromotionEntity bottom;

    @Override
    public String toString() {
        // Prints top and bottom through their own toString, so the output includes every node
        // reachable through those links. The links must therefore form a tree for this call to
        // finish.
        return "FootballPromotionEntity{" +
                "top=" + top +
                ", bottom=" + bottom +
                ", beginTime='" + beginTime + '\'' +
                ", id=" + id +
                ", lineOrder=" + lineOrder +
                ", matchIds='" + matchIds + '\'' +
                ", parentId=" + parentId +
                ", promotionId=" + promotionId +
                ", roundDescript='" + roundDescript + '\'' +
                ", roundOrder=" + roundOrder +
                ", status=" + status +
                ", team1BoScore=" + team1BoScore +
                ", team1Comefrom=" + team1Comefrom +
                ", team1Id=" + team1Id +
                ", team1Logo='" + team1Logo + '\'' +
                ", team1Name='" + team1Name + '\'' +
                ", team1Score=" + team1Score +
                ", team2BoScore=" + team2BoScore +
                ", team2Comefrom=" + team2Comefrom +
                ", team2Id=" + team2Id +
                ", team2Logo='" + team2Logo + '\'' +
                ", team2Name='" + team2Name + '\'' +
                ", team2Score=" + team2Score +
                ", winner=" + winner +
                ", promotionMode='" + promotionMode + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public String getPromotionMode() {
        return promotionMode;
    }

    public int getLineOrder() {
        return lineOrder;
    }

    /**
     * Returns the raw JSON value; 0 when the key is absent.
     */
    public int getParentId() {
        return parentId;
    }

    public int getRoundOrder() {
        return roundOrder;
    }

    public List<Integer> getTeam1BoScore() {
        return team1BoScore;
    }

    public List<Integer> getTeam2BoScore() {
        return team2BoScore;
    }

    public String getTeam1Logo() {
        return team1Logo;
    }

    public int getTeam1Score() {
        return team1Score;
    }

    public String getTeam2Logo() {
        return team2Logo;
    }

    public int getTeam2Score() {
        return team2Score;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public int getWinner() {
        return winner;
    }

    @Override
    public int compareTo(FootballPromotionEntity footballPromotionEntity) {
        // Returns the difference of the two lineOrder values. For example, 2 against 5 gives -3,
        // so this node sorts first; equal values give 0 and keep their relative order in a stable
        // sort.
        return this.getLineOrder() - footballPromotionEntity.getLineOrder();
    }
}
