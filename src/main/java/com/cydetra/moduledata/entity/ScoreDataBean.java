/*
 * One team's row in a standings table, filled by Gson: games, wins, draws and losses, goals,
 * points, rank, team identity, promotion zone, recent form and averages. Some fields are public
 * and read directly, while others are read through getters. Nothing is computed here; every number
 * is exactly what the JSON held.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class ScoreDataBean {
    /**
     * The counts are not checked against each other: totalNum need not equal winNum + drawNum +
     * loseNum, so 10 games sent with wins, draws and losses of 6, 2 and 1 are kept as given.
     */
    @SerializedName("totalNum")
    public int totalNum;
    @SerializedName("winNum")
    public int winNum;
    @SerializedName("drawNum")
    public int drawNum;
    @SerializedName("loseNum")
    public int loseNum;
    @SerializedName("goals")
    public int goals;
    @SerializedName("loseGoals")
    public int loseGoals;
    @SerializedName("score")
    public int score;
    @SerializedName("leagueId")
    public int leagueId;
    @SerializedName("enName")
    private String enName;

    /**
     * Read from the JSON, not worked out from goals and loseGoals. With goals 20 and loseGoals 12,
     * it holds whatever was sent rather than 8.
     */
    @SerializedName("goalDifferential")
    private int goalDifferential;
    @SerializedName("rank")
    public int rank;
    @SerializedName("streak")
    private String streak;
    @SerializedName("teamLogo")
    public String teamLogo;
    @SerializedName("teamName")
    public String teamName;
    @SerializedName("teamId")
    public int teamId;
    /**
     * Floating values stay 0.0 when the key is missing, and winRate is returned as received, with
     * no scaling to a percentage or a fraction.
     */
    @SerializedName("goalAvg")
    public double goalAvg;
    @SerializedName("winRate")
    private double winRate;
    @SerializedName("promotionCnName")
    private String promotionCnName;
    @SerializedName("promotionEnName")
    private String promotionEnName;
    @SerializedName("promotionId")
    private int promotionId;
    /**
     * These per-game and games-behind figures arrive as strings, so they keep the server's
     * formatting and may be null.
     */
    @SerializedName("gameBehind")
    private String gameBehind;
    @SerializedName("pointsPerGame")
    private String pointsPerGame;
    @SerializedName("lostPointsPerGame")
    private String lostPointsPerGame;
    @SerializedName("recentTenLose")
    public int recentTenLose;
    @SerializedName("recentTenWin")
    private int recentTenWin;

    @SerializedName("recentTen")
    private String recentTen;

    @SerializedName("recentStatus")
    private String recentStatus;

    @SerializedName("id")
    private int id;

    public int getDrawNum() {
        return drawNum;
    }

    public String getGameBehind() {
        return gameBehind;
    }


    public int getGoalDifferential() {
        return goalDifferential;
    }

    public int getGoals() {
        return goals;
    }

    public int getLoseGoals() {
        return loseGoals;
    }

    public int getLoseNum() {
        return loseNum;
    }

    public String getPromotionCnName() {
        return promotionCnName;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public int getRank() {
        return rank;
    }

    public int getRecentTenLose() {
        return recentTenLose;
    }

    public int getRecentTenWin() {
        return recentTenWin;
    }

    public int getScore() {
        return score;
    }

    public String getStreak() {
        return streak;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getWinNum() {
        return winNum;
    }

    public double getWinRate() {
        return winRate;
    }
}
