/*
 * Gson-mapped settings for domains, video playback, contact values and feature switches, which
 * ResourceConfigApi fetches, stores as JSON and caches. Most getters return their field unchanged
 * and may yield null; getVideoDomain instead passes its value through DefaultV.defaultString. The
 * setters cover exactly the fields ResourceConfigApi fills when it builds a fallback config.
 */
package com.core.lib.common.api;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class ResourceConfig {
    @SerializedName("newsShareDomain")
    private String newsShareDomain;
    @SerializedName("no1VideoWhiteList")
    private String no1VideoWhiteList;
    @SerializedName("no2VideoRequestAddress")
    private String no2VideoRequestAddress;
    @SerializedName("no2VideoAppkey")
    private String no2VideoAppkey;
    @SerializedName("videoDomain")
    private String videoDomain;
    @SerializedName("liveContractQq")
    private String liveContractQq;
    //在线客服qq
    @SerializedName("onlineCustomerServiceQq")
    private String onlineCustomerServiceQq;

    /**
     * These initializers supply the defaults for switches the JSON omits: Gson builds the object
     * through the implicit no-argument constructor, so a missing key keeps the value set here.
     */
    @SerializedName("isShowMatch")
    private boolean isShowMatch = true;
    @SerializedName("isShowAnchorLive")
    private boolean isShowAnchorLive = true;
    @SerializedName("isShowInformation")
    private boolean isShowInformation = true;
    @SerializedName("isShowYouLiao")
    private boolean isShowYouLiao = true;
    @SerializedName("isShowLiveAd")
    private boolean isShowLiveAd = false;
    /**
     * Empty by default when the key is absent from the JSON.
     */
    @SerializedName("liveAdLink")
    private String liveAdLink = "";
    /**
     * Returned as stored, with no default; toString leaves this field and videoDomain out.
     */
    @SerializedName("apiDomain")
    private String apiDomain;
    /**
     * 第一集运视频播放白名单
     */
    public String getNo1VideoWhiteList() {
        return no1VideoWhiteList;
    }

    /**
     * 第二集运视频播放地址
     */
    public String getNo2VideoRequestAddress() {
        return no2VideoRequestAddress;
    }

    public String getNo2VideoAppkey() {
        return no2VideoAppkey;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    /**
     * saveResourceConfig stores this result as the video referer before it writes the config JSON.
     */
    public String getVideoDomain() {
        return DefaultV.defaultString(videoDomain);
    }

    public void setLiveContractQq(final String liveContractQq) {
        this.liveContractQq = liveContractQq;
    }

    public void setNewsShareDomain(final String newsShareDomain) {
        this.newsShareDomain = newsShareDomain;
    }

    public void setNo2VideoAppkey(final String no2VideoAppkey) {
        this.no2VideoAppkey = no2VideoAppkey;
    }

    public void setNo2VideoRequestAddress(final String no2VideoRequestAddress) {
        this.no2VideoRequestAddress = no2VideoRequestAddress;
    }

    public void setOnlineCustomerServiceQq(final String onlineCustomerServiceQq) {
        this.onlineCustomerServiceQq = onlineCustomerServiceQq;
    }

    @Override
    public String toString() {
        // Lists every string field except videoDomain and apiDomain, then each switch and
        // liveAdLink; the strings are quoted, while the booleans and liveAdLink are not.
        final StringBuffer sb = new StringBuffer("ResourceConfig{");
        sb.append(", newsShareDomain='").append(newsShareDomain).append('\'');
        sb.append(", no1VideoWhiteList='").append(no1VideoWhiteList).append('\'');
        sb.append(", no2VideoRequestAddress='").append(no2VideoRequestAddress).append('\'');
        sb.append(", no2VideoAppkey='").append(no2VideoAppkey).append('\'');
        sb.append(", liveContractQq='").append(liveContractQq).append('\'');
        sb.append(", onlineCustomerServiceQq='").append(onlineCustomerServiceQq).append('\'');
        sb.append(", isShowMatch=").append(isShowMatch);
        sb.append(", isShowAnchorLive=").append(isShowAnchorLive);
        sb.append(", isShowInformation=").append(isShowInformation);
        sb.append(", isShowYouLiao=").append(isShowYouLiao);
        sb.append(", isShowLiveAd=").append(isShowLiveAd);
        sb.append(", liveAdLink=").append(liveAdLink);
        sb.append('}');
        return sb.toString();
    }
}
