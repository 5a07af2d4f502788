/*
 * Holds one match event as parsed by Gson, with public fields only. Here eventId is a long and
 * goalType and typeId are ints, whereas MatchPhraseBean keeps them as strings. The keys "content2"
 * and "playerName2" fill secondContent and secondPlayerName.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class MatchPhraseEventBean {
    @SerializedName("content")
    public String content;
    @SerializedName("content2")
    public String secondContent;
    @SerializedName("eventId")
    public long eventId;
    @SerializedName("goalType")
    public int goalType;
    @SerializedName("iconType")
    public String iconType;
    @SerializedName("occurTime")
    public int occurTime;
    @SerializedName("overTime")
    public int overTime;
    @SerializedName("playerName")
    public String playerName;
    @SerializedName("playerName2")
    public String secondPlayerName;
    @SerializedName("scores")
    public String scores;
    @SerializedName("statusName")
    public String statusName;
    @SerializedName("team")
    public int team;
    @SerializedName("typeId")
    public int typeId;
}
