/*
 * Describes one player transfer row parsed by Gson. It holds the player's names, height, weight,
 * picture and position, the start time, the fee and its unit, and the other team's names and id.
 * It also serves as a multi-type list item, and getItemType picks the layout from uiType, not from
 * the JSON "type" field.
 */
package com.cydetra.moduledata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class PlayerTransferIn implements MultiItemEntity{
    @SerializedName("playerCnAlias")
    public String playerCnAlias;
    @SerializedName("playerCnName")
    public String playerCnName;
    @SerializedName("playerEnAlias")
    public String playerEnAlias;
    @SerializedName("playerEnName")
    public String playerEnName;
    @SerializedName("playerHeight")
    public String playerHeight;
    @SerializedName("playerId")
    public int playerId;
    @SerializedName("playerPicUrl")
    public String playerPicUrl;
    @SerializedName("playerPosition")
    public String playerPosition;
    @SerializedName("playerWeight")
    public String playerWeight;
    @SerializedName("startTime")
    public String startTime;
    /**
     * This is a boxed Float, so a missing fee stays null rather than 0, and callers must check it
     * before unboxing.
     */
    @SerializedName("transferFee")
    public Float transferFee;
    @SerializedName("transferFeeUnit")
    public String transferFeeUnit;
    @SerializedName("transferTeamCnAlias")
    public String transferTeamCnAlias;
    @SerializedName("transferTeamCnName")
    public String transferTeamCnName;
    @SerializedName("transferTeamEnAlias")
    public String transferTeamEnAlias;
    @SerializedName("transferTeamEnName")
    public String transferTeamEnName;
    @SerializedName("transferTeamId")
    public int transferTeamId;
    @SerializedName("transferType")
    public int transferType;

    @SerializedName("type")
    public int type;

    @Override
    public int getItemType() {
        return uiType;
    }

    /**
     * Starts at 2, which is the layout value used whenever the JSON has no "UIType" key. The
     * separate "type" field has no effect on the layout.
     */
    @SerializedName("UIType")
    public int uiType = 2;
}
