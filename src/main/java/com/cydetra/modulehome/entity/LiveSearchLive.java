/*
 * Holds one live-room entry from a search result, with each field filled by Gson from the JSON key
 * named in its @SerializedName. The six string getters do not return their fields directly: each
 * passes the stored value through DefaultV.defaultString and returns what that helper gives back.
 * The remaining fields (tempTime, mark, isEnvelope, isGuessing) have no accessor in this class.
 */
package com.cydetra.modulehome.entity;

import com.core.lib.common.data.live.MarkItem;
import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class LiveSearchLive {

    @SerializedName(value = "anchorHot")
    private String anchorHot;

    @SerializedName(value = "anchorId")
    private String anchorId;

    @SerializedName(value = "headImageUrl")
    private String headImageUrl;

    @SerializedName(value = "nickname")
    private String nickname;

    @SerializedName(value = "roomImg")
    private String roomImg;

    @SerializedName(value = "title")
    private String title;

    /**
     * Being a primitive long, tempTime stays 0 when the JSON has no tempTime key.
     */
    @SerializedName(value = "tempTime")
    private long tempTime;

    @SerializedName(value = "mark")
    private MarkItem mark;

    @SerializedName(value = "isEnvelope")
    private String isEnvelope;

    @SerializedName(value = "isGuessing")
    private String isGuessing;

    public String getAnchorHot() {
        return DefaultV.defaultString(anchorHot);
    }

    public String getAnchorId() {
        return DefaultV.defaultString(anchorId);
    }

    public String getHeadImageUrl() {
        return DefaultV.defaultString(headImageUrl);
    }

    public String getNickname() {
        return DefaultV.defaultString(nickname);
    }

    public String getRoomImg() {
        return DefaultV.defaultString(roomImg);
    }

    public String getTitle() {
        return DefaultV.defaultString(title);
    }
}
