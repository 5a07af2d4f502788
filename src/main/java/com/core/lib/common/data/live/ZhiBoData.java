/*
 * Holds one live room listing entry as parsed by Gson: anchor details, title, cover image and
 * several flags. Fields are public and read directly, with no getters.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class ZhiBoData {
    /**
     * Gson accepts either the primary key or the alternate when reading, and writes the primary
     * key when serializing. headImageUrl and title follow the same rule.
     */
    @SerializedName(value = "nickName", alternate = {"nickname"})
    public String nickName;
    @SerializedName(value = "headImageUrl", alternate = {"liveHeadImage"})
    public String headImageUrl;
    @SerializedName("anchorId")
    public String anchorId;
    @SerializedName("anchorHot")
    public String anchorHot;
    @SerializedName(value = "title", alternate = {"liveTitle"})
    public String title;
    @SerializedName("roomImg")
    public String roomImg;

    @SerializedName("leagueId")
    public String leagueId;

    /**
     * These flags arrive as strings under is-prefixed keys and are stored without conversion to
     * boolean.
     */
    @SerializedName(value = "isEnvelope")
    public String envelope;
    @SerializedName(value = "isGuessing")
    public String guessing;
    @SerializedName(value = "isRobot")
    public String robot;
    @SerializedName(value = "isHide")
    public String hidden;
    /**
     * An int, so an entry without liveType reads as 0.
     */
    @SerializedName("liveType")
    public int liveType;

    @SerializedName(value = "mark")
    public String mark;

}
