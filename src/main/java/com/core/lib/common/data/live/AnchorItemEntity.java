/*
 * Gson target for one room entry in the list carried by AnchorInfo2.LiveDetailEntityV3. It
 * implements Serializable, which Java serialization of a detail object with a filled list
 * requires. playAddr is a string-to-string map, so it keeps whatever stream protocol keys the
 * server sends instead of a fixed set of fields.
 */
package com.core.lib.common.data.live;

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

    @SerializedName("liveId")
    private int liveId;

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

    @SerializedName("roomId")
    private String roomId;

    @SerializedName("scanCount")
    private String scanCount;

    @SerializedName("streamServerType")
    private String streamServerType;

    @SerializedName("playAddr")
    private Map<String, String> playAddr;
}
