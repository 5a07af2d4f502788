/*
 * Serves as a container with no fields of its own for three Gson-mapped ranking shapes: FifaRank
 * for team points rankings, PlayerRank for per-team statistic rankings, and Extend for extra
 * values. These are non-static inner classes, so creating one by hand needs an enclosing
 * MatchLibRankData instance.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Description：排行榜
 * <p>
 */
public class MatchLibRankData {

    /**
     * point and prePoint hold the current and previous points, and rankChange holds the movement
     * in rank, all as ints.
     */
    public class FifaRank {
        @SerializedName("point")
        public int point;
        @SerializedName("prePoint")
        public int prePoint;
        @SerializedName("rank")
        public int rank;
        @SerializedName("rankChange")
        public int rankChange;
        @SerializedName("teamId")
        public int teamId;
        @SerializedName("teamLogo")
        public String teamLogo;
        @SerializedName("teamName")
        public String teamName;
    }

    /**
     * Each statistic comes as a double with a separate unit string, once as an average and once as
     * a total, next to the number of players counted.
     */
    public class PlayerRank {
        @SerializedName("avgValue")
        public double avgValue;
        @SerializedName("avgValueUnit")
        public String avgValueUnit;
        @SerializedName("playerNum")
        public int playerNum;
        @SerializedName("rank")
        public int rank;
        @SerializedName("teamId")
        public int teamId;
        @SerializedName("teamLogo")
        public String teamLogo;
        @SerializedName("teamName")
        public String teamName;
        @SerializedName("totalValue")
        public double totalValue;
        @SerializedName("totalValueUnit")
        public String totalValueUnit;
    }

    /**
     * Holds dataUpdateTime as a long and isCountry as an int flag, which getIsCountry returns.
     */
    public class Extend {
        @SerializedName("dataUpdateTime")
        public long dataUpdateTime;

        public int getIsCountry() {
            return isCountry;
        }

        @SerializedName("isCountry")
        public int isCountry;
    }
}
