/*
 * Gson holds one recommended room per instance. fromDetails reads only its string getters and
 * copies them into a RecommendAnchorBean.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class LiveDetailRecommendEntity {

    @SerializedName("anchorHot")
    private String anchorHot;
    @SerializedName("anchorId")
    private String anchorId;
    /**
     * A String here. fromDetails copies it as a String into RecommendAnchorBean, unlike the int
     * isShow on the room entity.
     */
    @SerializedName("isShow")
    private String isShow;
    @SerializedName("liveImage")
    private String liveImage;
    @SerializedName("status")
    private Integer status;
    @SerializedName("liveTitle")
    private String liveTitle;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("liveHeadImage")
    private String liveHeadImage;
    @SerializedName("videoType")
    private String videoType;

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getLiveHeadImage() {
        return liveHeadImage;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVideoType() {
        return videoType;
    }
}
