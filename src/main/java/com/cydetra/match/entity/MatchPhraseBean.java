/*
 * Holds one phrase entry parsed by Gson and shown as an item in a multi-type list adapter. Scores,
 * ids and the goal and type codes arrive as strings, while times, the period and the team are
 * ints. Public fields and setters both allow the values to be changed after parsing.
 */
package com.cydetra.match.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Implements MultiItemEntity so that a multi-item adapter can pick a view type from getItemType.
 */
public class MatchPhraseBean implements MultiItemEntity {
    @SerializedName("cnText")
    private String cnText;
    @SerializedName("eventId")
    private String eventId;
    @SerializedName("goalType")
    public String goalType;
    @SerializedName("guestScore")
    private String guestScore;
    @SerializedName("hostScore")
    private String hostScore;
    /**
     * The JSON key "id" is stored as phraseId and read back through getPhraseId.
     */
    @SerializedName("id")
    private int phraseId;
    /**
     * The JSON key "isLive" fills the field live.
     */
    @SerializedName("isLive")
    private boolean live;
    /**
     * Gson needs a whole number here, because a fractional value cannot be stored in an int.
     */
    @SerializedName("occurTime")
    private int occurTime;
    @SerializedName("overTime")
    public int overTime;
    @SerializedName("period")
    private int period;
    /**
     * Declared as Object, so Gson fills it with whatever generic shape the JSON has, such as a
     * map, list, string, number or boolean.
     */
    @SerializedName("section")
    private Object section;
    @SerializedName("selectIndex")
    public int selectIndex;
    /**
     * This is null when the JSON omits the key, and the getter returns this same reference.
     */
    @SerializedName("selectItems")
    public List<Integer> selectItems;
    @SerializedName("team")
    private int team;
    @SerializedName("teamName")
    private String teamName;
    @SerializedName("time")
    private String time;
    @SerializedName("typeId")
    private String typeId;
    public int itemType = 0;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setSelectItems(List<Integer> selectItems) {
        this.selectItems = selectItems;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCnText() {
        return cnText;
    }

    public String getGoalType() {
        return goalType;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public String getHostScore() {
        return hostScore;
    }

    public int getPhraseId() {
        return phraseId;
    }

    public int getOccurTime() {
        return occurTime;
    }

    public int getOverTime() {
        return overTime;
    }

    public int getPeriod() {
        return period;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public List<Integer> getSelectItems() {
        return selectItems;
    }

    public int getTeam() {
        return team;
    }

    public String getTime() {
        return time;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setCnText(String cnText) {
        this.cnText = cnText;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public void setPhraseId(int phraseId) {
        this.phraseId = phraseId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setOccurTime(int occurTime) {
        this.occurTime = occurTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setSection(Object section) {
        this.section = section;
    }
}
