/*
 * Holds one player's lineup entry as parsed by Gson, covering identity, position, shirt number,
 * rating, reason, Integer time lists and nested EventItem records. Several getters supply defaults
 * for missing text. getPlayerName, getRating and getReason return an empty string for null without
 * touching the field. getPositionOften and getShirtNumber also write their replacement back into
 * the field.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchLineupItemBean {
    @SerializedName("assistTimeList")
    private List<Integer> assistTimeList;
    @SerializedName("downTimeList")
    private List<Integer> downTimeList;
    @SerializedName("events")
    private String events;
    @SerializedName("goalTimeList")
    private List<Integer> goalTimeList;
    @SerializedName("injury")
    private int injury;
    @SerializedName("matchId")
    private int matchId;
    @SerializedName("picUrl")
    private String picUrl;
    /**
     * 上场时间
     */
    @SerializedName("playTime")
    public String playTime;
    @SerializedName("playerEnName")
    private String playerEnName;
    @SerializedName("playerId")
    private int playerId;
    @SerializedName("playerName")
    private String playerName;
    @SerializedName("position")
    private int position;
    @SerializedName("positionOften")
    private String positionOften;
    @SerializedName("rating")
    private String rating;
    @SerializedName("redTimeList")
    private List<Integer> redTimeList;
    @SerializedName("shirtNumber")
    private String shirtNumber;
    @SerializedName("substitute")
    private int substitute;
    @SerializedName("teamId")
    private int teamId;
    @SerializedName("upTimeList")
    private List<Integer> upTimeList;
    @SerializedName("yellowTimeList")
    private List<Integer> yellowTimeList;
    @SerializedName("reason")
    private String reason;
    @SerializedName("eventList")
    private List<EventItem> eventList;

    /**
     * List getters return the parsed list itself, or null when the key was absent.
     */
    public List<Integer> getDownTimeList() {
        return downTimeList;
    }

    public List<EventItem> getEventList() {
        return eventList;
    }

    public String getEvents() {
        return events;
    }

    public int getInjury() {
        return injury;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPlayerId() {
        return playerId;
    }

    /**
     * 球员姓名
     */
    public String getPlayerName() {
        if (playerName == null) {
            return "";
        } else {
            return playerName;
        }
    }

    /**
     * 球员位置
     */
    public int getPosition() {
        return position;
    }

    /**
     * 球员常用位置，为空时返回 "-"
     */
    public String getPositionOften() {
        // The literal text "null" in any letter case also counts as missing. The field itself
        // becomes "-", so toString afterwards shows "-".
        if (positionOften == null || "null".equalsIgnoreCase(positionOften)) {
            positionOften = "-";
        }
        return positionOften;
    }

    /**
     * 评分
     */
    public String getRating() {
        if (rating == null) {
            return "";
        } else {
            return rating;
        }
    }

    public String getReason() {
        if (reason == null) {
            return "";
        } else {
            return reason;
        }
    }

    /**
     * 球衣号码
     */
    public String getShirtNumber() {
        // Works like getPositionOften, but the replacement is an empty string. Because it is
        // written back, a later getShirtNumberAsInt sees "" and returns 0 from its catch.
        if (shirtNumber == null || "null".equalsIgnoreCase(shirtNumber)) {
            shirtNumber = "";
        }
        return shirtNumber;
    }

    /**
     * Returns 0 for null or "null", and also when parsing fails, in which case the stack trace is
     * printed. For example, "10" gives 10, "7a" gives 0, and "" left by getShirtNumber gives 0.
     */
    public int getShirtNumberAsInt() {
        try {
            if (shirtNumber != null && !"null".equalsIgnoreCase(shirtNumber)) {
                return Integer.parseInt(shirtNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getSubstitute() {
        return substitute;
    }

    public int getTeamId() {
        return teamId;
    }

    public List<Integer> getUpTimeList() {
        return upTimeList;
    }

    /**
     * This is the only setter, so injury and the public playTime are the only values callers can
     * change after parsing.
     */
    public void setInjury(int injury) {
        this.injury = injury;
    }

    @Override
    public String toString() {
        // Lists every field except eventList. positionOften and shirtNumber show their replaced
        // values if their getters ran first.
        return "MatchLineupItemBean{" +
                "assistTimeList=" + assistTimeList +
                ", downTimeList=" + downTimeList +
                ", events='" + events + '\'' +
                ", goalTimeList=" + goalTimeList +
                ", injury=" + injury +
                ", matchId=" + matchId +
                ", picUrl='" + picUrl + '\'' +
                ", playTime='" + playTime + '\'' +
                ", playerEnName='" + playerEnName + '\'' +
                ", playerId=" + playerId +
                ", playerName='" + playerName + '\'' +
                ", position=" + position +
                ", positionOften='" + positionOften + '\'' +
                ", rating='" + rating + '\'' +
                ", redTimeList=" + redTimeList +
                ", shirtNumber='" + shirtNumber + '\'' +
                ", substitute=" + substitute +
                ", teamId=" + teamId +
                ", upTimeList=" + upTimeList +
                ", yellowTimeList=" + yellowTimeList +
                ", reason='" + reason + '\'' +
                '}';
    }

    /**
     * One entry of eventList with boxed values. Only resetTypeId and time have getters, and either
     * may return null.
     */
    public static class EventItem {
        @SerializedName("injuryTime")
        private Integer injuryTime;
        @SerializedName("resetTypeId")
        private Integer resetTypeId;
        @SerializedName("resetTypeName")
        private String resetTypeName;
        @SerializedName("time")
        private Integer time;


        public Integer getResetTypeId() {
            return resetTypeId;
        }

        public Integer getTime() {
            return time;
        }
    }
}
