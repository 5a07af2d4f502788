/*
 * Maps a live-stream JSON record onto private fields: room, anchor, title, images, counters and
 * play addresses. No accessors exist here, so only reflection such as Gson fills or reads them.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class LiveAboutVideo  {

    @SerializedName("matchId")
    private String matchId;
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
    @SerializedName("playAddr")
    private PlayAddrBean playAddr;
    @SerializedName ("liveHeadImage")
    private String liveHeadImage;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("scanCount")
    private String scanCount;
    @SerializedName("streamServerType")
    private String streamServerType;
    @SerializedName("chatId")
    private String chatId;
    @SerializedName("appImage")
    private String appImage;
    @SerializedName("webImage")
    private String webImage;
    /**
     * isHot and isShow are ints while isHide is a string, so these flags are not parsed the same
     * way.
     */
    @SerializedName("isHot")
    private int isHot;
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("openDate")
    private String openDate;
    @SerializedName("anchorHot")
    private String anchorHot;
    @SerializedName("videoType")
    private int videoType;
    @SerializedName("barrageCount")
    private long barrageCount;
    @SerializedName("isHide")
    private String isHide;


    /**
     * The class is static nested, so Gson can create it without an outer instance. The rtmp, flv
     * and m3u8 keys land in fields with other names, so renaming a field needs no JSON change, but
     * editing an annotation does.
     */
    public static class PlayAddrBean {
        @SerializedName("rtmp")
        private String rtmpAddr;
        @SerializedName("flv")
        private String flvAddr;
        @SerializedName("m3u8")
        private String m3u8Addr;
    }
}
