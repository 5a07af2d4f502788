/*
 * Holds five string parameters (tab, category, sport type, target and media type), each with a
 * getter and a SerializedName key.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

public class InfoListParam {


    @SerializedName("tabId")
    private String tabId;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("sportType")
    private String sportType;
    @SerializedName("targetId")
    private String targetId;
    @SerializedName("mediaType")
    private String mediaType;

    public String getCategoryId() {
        return categoryId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getSportType() {
        return sportType;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Assigns without checks; with Gson's default settings a null field is left out when the
     * object is serialized.
     */
    public InfoListParam(String tabId, String categoryId, String sportType, String targetId, String mediaType) {
        this.tabId = tabId;
        this.categoryId = categoryId;
        this.sportType = sportType;
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    /**
     * Leaves every parameter null.
     */
    public InfoListParam() {
    }
}
