/*
 * Maps a live detail JSON record, including an anchor item list, onto private fields with no
 * methods, so only reflection such as Gson reads or writes them.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class LiveDetailEntity {


    /**
     * matchId and liveId are ints here, so the JSON values must be numeric for Gson to parse them.
     */
    @SerializedName("matchId")
    private int matchId;
    @SerializedName("liveId")
    private int liveId;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("roomId")
    private String roomId;
    @SerializedName("liveTitle")
    private String liveTitle;
    @SerializedName("liveType")
    private int liveType;
    @SerializedName("liveImage")
    private String liveImage;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("scanCount")
    private String scanCount;
    @SerializedName("focusCount")
    private String focusCount;
    /**
     * Keeps whatever keys the JSON object has, each mapped to a string value.
     */
    @SerializedName("playAddr")
    private Map<String, String> playAddr;
    @SerializedName("userId")
    private String userId;
    @SerializedName("headImageUrl")
    private String headImageUrl;
    @SerializedName("chatId")
    private long chatId;
    @SerializedName("fans")
    private long fans;
    @SerializedName("fansType")
    private int fansType;
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("status")
    private int status;
    /**
     * Filled from the JSON key list; a missing key leaves it null rather than an empty list.
     */
    @SerializedName("list")
    private List<AnchorItemEntity> items;

}
