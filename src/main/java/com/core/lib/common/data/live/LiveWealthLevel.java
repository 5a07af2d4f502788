/*
 * Gson holds a user's wealth-level details: id, name, avatar, anchor id, wealth image and level.
 * Each getter returns "" instead of null.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class LiveWealthLevel {
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("headUrl")
    private String headUrl;
    /**
     * userNobility has no getter in this class.
     */
    @SerializedName("userNobility")
    private String userNobility;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;
    /**
     * Kept as a String. getWealthLevel returns "" when the key is missing.
     */
    @SerializedName("wealthLevel")
    private String wealthLevel;

    public String getAnchorId() {
        return nullToEmpty(anchorId);
    }

    public String getHeadUrl() {
        return nullToEmpty(headUrl);
    }

    public String getUserId() {
        return nullToEmpty(userId);
    }

    public String getUserName() {
        return nullToEmpty(userName);
    }

    public String getWealthImgUrl() {
        return nullToEmpty(wealthImgUrl);
    }

    public String getWealthLevel() {
        return nullToEmpty(wealthLevel);
    }

    public final String nullToEmpty(String string) {
        return string == null ? "" : string;
    }
}
