/*
 * Holds one event text line for a match feed, parsed by Gson. It implements the adapter library's
 * MultiItemEntity, so a list adapter asks each row for its view type through getItemType. It
 * carries the text, team and player names, logos, and goal and confirmation details.
 */
package com.core.lib.common.data.push;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class EventPhraseBean extends PushBean implements MultiItemEntity {

    @SerializedName("mqttName")
    private String mqttName;
    @SerializedName("content")
    private String content;
    @SerializedName("eventId")
    private int eventId;
    @SerializedName("iconType")
    private String iconType;
    @SerializedName("overTime")
    private int overTime;
    /**
     * An int here, while EventBean keeps its occurTime as a long.
     */
    @SerializedName("occurTime")
    private int occurTime;
    @SerializedName("team")
    private int team;
    @SerializedName("typeId")
    private int typeId;
    @SerializedName("section")
    private int section;
    @SerializedName("isLive")
    private boolean isLive;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;

    @SerializedName("playerName")
    private String playerName;//球员名

    @SerializedName("playerName2")
    private String playerName2;

    @SerializedName("content2")
    private String content2;

    @SerializedName("goalType")
    private String goalType;

    @SerializedName("confirmResult")
    private String confirmResult;

    /**
     * Starts at 1 and is what getItemType returns. With the implicit no-arg constructor, Gson
     * keeps 1 unless the payload sends itemType.
     */
    @SerializedName("itemType")
    private int itemType = 1;


    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public interface Team {
    }

    public interface ItemType {
    }
}
