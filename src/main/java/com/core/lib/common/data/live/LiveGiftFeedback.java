/*
 * Carries a gift event's sender, anchor, multiple and qz values as read by Gson. Its getters
 * return "" instead of null.
 */
package com.core.lib.common.data.live;

import com.core.lib.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class LiveGiftFeedback {

    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("headUrl")
    private String headUrl;
    @SerializedName("userNobility")
    private String userNobility;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;
    @SerializedName("multiple")
    private String multiple;
    @SerializedName("qz")
    private String qz;

    public String getAnchorId() {
        return nullToEmpty(anchorId);
    }

    public String getHeadUrl() {
        return nullToEmpty(headUrl);
    }

    public String getMultiple() {
        return nullToEmpty(multiple);
    }

    public String getQz() {
        return nullToEmpty(qz);
    }

    /**
     * Formats qz through StringUtils.formatPrice. A null qz reaches formatPrice as "", because
     * getQz runs nullToEmpty first.
     */
    public String getQzDefault() {
        return StringUtils.formatPrice(getQz());
    }

    public String getUserId() {
        return nullToEmpty(userId);
    }

    public String getUserName() {
        return nullToEmpty(userName);
    }

    /**
     * Final, so subclasses cannot change how null strings are returned by the getters.
     */
    public final String nullToEmpty(String string) {
        return string == null ? "" : string;
    }
}
