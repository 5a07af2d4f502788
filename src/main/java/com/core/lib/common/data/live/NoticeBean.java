/*
 * Holds one notice configuration entry bound by Gson. Only browserType, redirectUrl and value have
 * getters, and only the first two go through DefaultV.defaultString.
 */
package com.core.lib.common.data.live;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class NoticeBean {

    @SerializedName("createdBy")
    private int createdBy;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("lastModifiedBy")
    private int lastModifiedBy;
    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;
    @SerializedName("status")
    private String status;
    @SerializedName("id")
    private int noticeId;
    @SerializedName("groupKey")
    private int groupKey;
    /**
     * Filled from the JSON key spelled "descrition"; changing the annotation value to another
     * spelling stops this field from being filled.
     */
    @SerializedName("descrition")
    private String description;
    @SerializedName("configKey")
    private String configKey;
    @SerializedName("value")
    private String value;
    @SerializedName("browserType")
    private String browserType;
    @SerializedName("redirectUrl")
    private String redirectUrl;
    @SerializedName("type")
    private String type;
    @SerializedName("sort")
    private String sort;

    public String getBrowserType() {
        return DefaultV.defaultString(browserType);
    }

    public String getRedirectUrl() {
        return DefaultV.defaultString(redirectUrl);
    }

    /**
     * Returns the raw field, so a payload without a value key gives null here.
     */
    public String getValue() {
        return value;
    }
}
