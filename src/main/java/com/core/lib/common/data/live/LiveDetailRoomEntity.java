/*
 * Gson holds a live room's stream and status data per instance. fromDetails reads it after the
 * basic entity, so its values take precedence for the fields they share.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class LiveDetailRoomEntity {

    @SerializedName("chatId")
    private String chatId;
    /**
     * Maps stream kind to address. fromDetails stores this map on the detail entity as JSON text.
     */
    @SerializedName("playAddr")
    private Map<String, String> playAddr;
    /**
     * Boxed, like status and roomRecordId. fromDetails unboxes all three, so they must be non-null
     * when this object is passed to it.
     */
    @SerializedName("isShow")
    private Integer isShow;
    @SerializedName("animUrl")
    private String animUrl;
    @SerializedName("status")
    private Integer status;
    @SerializedName("pushStreamFlag")
    private Boolean pushStreamFlag;
    @SerializedName("liveTitle")
    private String liveTitle;
    @SerializedName("roomRecordId")
    private Integer roomRecordId;
    @SerializedName("leagueId")
    private Integer leagueId;

    public String getAnimUrl() {
        return animUrl;
    }

    public String getChatId() {
        return chatId;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public Map<String, String> getPlayAddr() {
        return playAddr;
    }

    public Integer getRoomRecordId() {
        return roomRecordId;
    }

    public Integer getStatus() {
        return status;
    }
}
