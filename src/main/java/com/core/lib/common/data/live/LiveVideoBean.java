/*
 * Gson maps the fields of one recorded live video: title, start time, view and barrage counts,
 * cover, anchor name and avatar, duration, quality, hide flag and a zone flag. The class declares
 * no methods, so its private fields can be read only through reflection, such as Gson's.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class LiveVideoBean {
    @SerializedName("title")
    private String title;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("browseNum")
    private String browseNum;
    @SerializedName("barrageNum")
    private String barrageNum;
    @SerializedName("coverPic")
    private String coverPic;
    @SerializedName("anchorNickName")
    private String anchorNickName;
    @SerializedName("anchorAvatar")
    private String anchorAvatar;
    @SerializedName("videoDuration")
    private String videoDuration;
    @SerializedName("videoQuality")
    private String videoQuality;
    @SerializedName("isHide")
    private String isHide;
    @SerializedName("isShowZone")
    private boolean isShowZone;
}
