/*
 * Gson-mapped entry of a knockout bracket: one pairing of team1 and team2 with ids, names, logos,
 * scores, per-game score arrays and where each team came from. It also holds its round and line
 * position, a parent id and the winner. Boxed Integer fields stay null when their keys are
 * missing, so getters such as getTeam1Score or getWinner can return null; getWinnerOrZero and the
 * two BoScore sums turn these gaps into 0. leftChild and rightChild let entries be linked into a
 * tree next to parentId.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class BasketballPromotionEntity{

    @SerializedName("id")
    private Integer id;

    @SerializedName("parentId")
    private Integer parentId;

    @SerializedName("beginTime")
    private String beginTime;

    @SerializedName("lineOrder")
    private Integer lineOrder;

    @SerializedName("roundDescript")
    private String roundDescript;

    @SerializedName("roundOrder")
    private Integer roundOrder;

    @SerializedName("status")
    private Integer status;

    @SerializedName("team1Comefrom")
    private Integer team1Comefrom;

    @SerializedName("team1Id")
    private Integer team1Id;

    @SerializedName("team1Logo")
    private String team1Logo;

    @SerializedName("team1Name")
    private String team1Name;

    @SerializedName("team1Score")
    private Integer team1Score;

    @SerializedName("team2Comefrom")
    private Integer team2Comefrom;

    @SerializedName("team2Id")
    private Integer team2Id;

    @SerializedName("team2Logo")
    private String team2Logo;

    @SerializedName("team2Name")
    private String team2Name;

    @SerializedName("team2Score")
    private Integer team2Score;

    @SerializedName("winner")
    private Integer winner;

    @SerializedName("matchIds")
    private String matchIds;
    @SerializedName("promotionMode")
    private String promotionMode;
    @SerializedName("team1BoScore")
    private Integer[] team1BoScore;
    @SerializedName("team2BoScore")
    private Integer[] team2BoScore;
    @SerializedName("promotionId")
    private Integer promotionId;

    /**
     * Adds every non-null element, and a null array gives 0. Example: [2, null, 1] gives 3.
     */
    public int getTeam1BoScoreSum() {
        int sum = 0;
        if(team1BoScore != null){
            for (Integer num : team1BoScore) {
                if(num != null){
                    sum += num;
                }
            }
        }

        return sum;
    }
    /**
     * Same rule as getTeam1BoScoreSum, applied to team2BoScore.
     */
    public int getTeam2BoScoreSum() {
        int sum = 0;
        if(team2BoScore != null){
            for (Integer num : team2BoScore) {
                if(num != null){
                    sum += num;
                }
            }
        }
        return sum;
    }

    /**
     * Null-safe unboxing of winner: a missing winner reads as 0, the same as a JSON value of 0.
     */
    public int getWinnerOrZero() {
        if(winner == null){
            return 0;
        }
        return winner;
    }

    /**
     * Gson fills these only from keys of the same name; otherwise they stay null until assigned.
     */
    public BasketballPromotionEntity leftChild;
    public BasketballPromotionEntity rightChild;

    public Integer getId() {
        return id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getRoundOrder() {
        return roundOrder;
    }

    public Integer getLineOrder() {
        return lineOrder;
    }

    public Integer getWinner() {
        return winner;
    }

    public Integer getTeam1Score() {
        return team1Score;
    }

    public String getTeam1Logo() {
        return team1Logo;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public Integer getTeam2Score() {
        return team2Score;
    }

    public String getTeam2Logo() {
        return team2Logo;
    }

    public String getTeam2Name() {
        return team2Name;
    }
}
