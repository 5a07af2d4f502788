/*
 * Gson model for one anchor's live room. Each private field is filled from the JSON key named in
 * its @SerializedName, and with no accessors in the class Gson fills them by reflection;
 * Serializable lets the object go through Java serialization.
 */
package com.cydetra.modulemine.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class AnchorItemEntity implements Serializable {

    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("chatId")
    private long chatId;
    @SerializedName("liveHeadImage")
    private String liveHeadImage;
    @SerializedName("liveImage")
    private String liveImage;
    @SerializedName("liveTitle")
    private String liveTitle;
    @SerializedName("liveType")
    private int liveType;
    @SerializedName("matchId")
    private int matchId;
    @SerializedName("nickname")
    private String nickname;
    /**
     * Stream addresses as a string map, whose keys are whatever the JSON object holds.
     */
    @SerializedName("playAddr")
    private Map<String, String> playAddr;

    @SerializedName("liveId")
    private int liveId;
    @SerializedName("roomId")
    private String roomId;
    @SerializedName("streamServerType")
    private String streamServerType;
    @SerializedName("scanCount")
    private String scanCount;   //浏览量

}
