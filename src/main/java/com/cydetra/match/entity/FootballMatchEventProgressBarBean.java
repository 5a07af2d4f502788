/*
 * Describes one event marker for a football match progress bar. Only Gson fills it, from the
 * annotated keys, since the class has no setters or getters. Besides the event type, team, time
 * and up to two players with number, picture and English name, it carries a float position on the
 * bar under timeX.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class FootballMatchEventProgressBarBean {

    /**
     * The JSON key id fills progressBarId, and toString prints it back under the label id.
     */
    @SerializedName("id")
    private int progressBarId;
    @SerializedName("iconType")
    private String iconType;
    /**
     * time is an int and is separate from the float bar position read from timeX.
     */
    @SerializedName("time")
    private int time;
    @SerializedName("content")
    private String content;
    @SerializedName("typeId")
    private int typeId;
    @SerializedName("typeName")
    private String typeName;
    @SerializedName("team")
    private int team;
    @SerializedName("playerUrl")
    private String playerUrl;
    @SerializedName("playerNum")
    private String playerNum;
    @SerializedName("playerName")
    private String playerName;
    @SerializedName("playerName2")
    private String playerName2;
    @SerializedName("playerUrl2")
    private String playerUrl2;
    @SerializedName("playerNum2")
    private String playerNum2;
    @SerializedName("playerEnName")
    private String playerEnName;
    @SerializedName("playerEnName2")
    private String playerEnName2;
    /**
     * Score text is kept as a String and is not parsed here.
     */
    @SerializedName("scores")
    private String scores;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("timeX")
    private float timePosition;

    /**
     * Prints every field except timePosition, with string fields quoted.
     */
    @Override
    public String toString() {
        return "FootballMatchEventProgressBarBean{" +
                "id=" + progressBarId +
                ", iconType='" + iconType + '\'' +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", team=" + team +
                ", playerUrl='" + playerUrl + '\'' +
                ", playerNum='" + playerNum + '\'' +
                ", playerName='" + playerName + '\'' +
                ", playerName2='" + playerName2 + '\'' +
                ", playerUrl2='" + playerUrl2 + '\'' +
                ", playerNum2='" + playerNum2 + '\'' +
                ", playerEnName='" + playerEnName + '\'' +
                ", playerEnName2='" + playerEnName2 + '\'' +
                ", scores='" + scores + '\'' +
                ", statusCode=" + statusCode +
                '}';
    }
}
