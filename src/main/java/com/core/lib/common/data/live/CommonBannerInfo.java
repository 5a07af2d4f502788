/*
 * Extends BannerInfo with the banner fields Gson maps from the payload. Only title, link and
 * mediaType have getters, and they return values passed through DefaultV.defaultString. The other
 * fields only hold parsed data here.
 */
package com.core.lib.common.data.live;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

/**
 * 首页及活动中心共用的 banner 实体
 */
public class CommonBannerInfo extends BannerInfo {

    @SerializedName("redirectType")
    private String redirectType;

    @SerializedName("isShowWebViewRightView")
    private boolean isShowWebViewRightView = false;

    @SerializedName("img")
    private String img;

    @SerializedName("title")
    private String title;

    @SerializedName("sorted")
    private String sorted;

    @SerializedName("client")
    private String client;

    @SerializedName("link")
    private String link;

    @SerializedName("sportType")
    private String sportType;

    @SerializedName("relateType")
    private String relateType;

    @SerializedName("mediaType")
    private String mediaType;

    @SerializedName("position")
    private String position;

    @SerializedName("transit")
    private String transit;

    @SerializedName("appEntranceImg")
    private String appEntranceImg;

    public String getTitle() {
        return DefaultV.defaultString(title);
    }

    public String getLink() {
        return DefaultV.defaultString(link);
    }

    public String getMediaType() {
        return DefaultV.defaultString(mediaType);
    }

    @Override
    public String getDescription() {
        return DefaultV.defaultString(img);
    }

}
