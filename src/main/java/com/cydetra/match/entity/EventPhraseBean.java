/*
 * Carries one match event with its text, team, type id, players, score and timing. It is parsed by
 * Gson through the @SerializedName keys and serves as a row in a BaseRecyclerViewAdapterHelper
 * list through MultiItemEntity. The adapter calls getItemType to pick a row layout, and isKeyEvent
 * sorts events by typeId. matchId is inherited from PushBean, so the match id getter and setter
 * work on the superclass field.
 */
package com.cydetra.match.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class EventPhraseBean extends PushBean implements MultiItemEntity {

    public interface Team {
    }

    public interface ItemType {
    }

    /**
     * The item type starts at 1 and changes when the JSON carries itemType or when setItemType is
     * called.
     */
    @SerializedName("itemType")
    private int itemType = 1;
    @SerializedName("mqttName")
    private String mqttName;
    @SerializedName("content")
    private String content;
    @SerializedName("team")
    private int team;
    @SerializedName("content2")
    private String content2;
    @SerializedName("typeId")
    private int typeId;
    @SerializedName("iconType")
    private String iconType;
    @SerializedName("eventId")
    private int eventId;
    @SerializedName("playerName")
    private String playerName;
    @SerializedName("playerName2")
    private String playerName2;
    @SerializedName("goalType")
    private String goalType;
    /**
     * JSON isLive maps to live; if the key is missing, live stays false.
     */
    @SerializedName("isLive")
    private boolean live;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;
    @SerializedName("confirmResult")
    private String confirmResult;
    @SerializedName("occurTime")
    private int occurTime;
    @SerializedName("overTime")
    private int overTime;
    @SerializedName("section")
    private int section;
    @SerializedName("score")
    private String score;


    public String getContent() {
        return content;
    }

    public String getContent2() {
        return content2;
    }

    public String getGoalType() {
        return goalType;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getOccurTime() {
        return occurTime;
    }

    public String getScore() {
        return score;
    }

    public int getOverTime() {
        return overTime;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerName2() {
        return playerName2;
    }

    public int getTeam() {
        return team;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * True for exactly six typeId values and false for every other value, including the default 0
     * when typeId is missing. For example, typeId 13 gives true and 12 gives false.
     */
    public boolean isKeyEvent() {
        return (9 == typeId || 13 == typeId || 3 == typeId || 6 == typeId || 41 == typeId || 1 == typeId);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The adapter reads this for each row to pick the layout registered for that type; setItemType
     * can change the value after parsing.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Writes the matchId inherited from PushBean, the same field that getMatchId reads.
     */
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }



}
