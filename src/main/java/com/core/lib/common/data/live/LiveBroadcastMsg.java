/*
 * Holds a broadcast message's sender, anchor, images and info text from JSON. Every getter passes
 * its field through orEmpty, so none of them returns null.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class LiveBroadcastMsg {
    @SerializedName(value = "userId")
    private String userId;
    @SerializedName(value = "userName")
    private String userName;
    @SerializedName(value = "headUrl")
    private String headUrl;
    @SerializedName(value = "userNobility")
    private String userNobility;
    @SerializedName(value = "anchorId")
    private String anchorId;
    @SerializedName(value = "wealthImgUrl")
    private String wealthImgUrl;
    @SerializedName(value = "imgUrl")
    private String imgUrl;
    @SerializedName(value = "animationUrl")
    private String animationUrl;
    @SerializedName(value = "info")
    private String info;

    /**
     * Maps null to "" and returns any other string unchanged, including an empty one; it is final,
     * so subclasses cannot change what the getters return.
     */
    public final String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public String getAnchorId() {
        return orEmpty(anchorId);
    }

    public String getAnimationUrl() {
        return orEmpty(animationUrl);
    }

    public String getHeadUrl() {
        return orEmpty(headUrl);
    }

    public String getInfo() {
        return orEmpty(info);
    }

    public String getUserId() {
        return orEmpty(userId);
    }

    public String getUserName() {
        return orEmpty(userName);
    }

    public String getUserNobility() {
        return orEmpty(userNobility);
    }

    public String getWealthImgUrl() {
        return orEmpty(wealthImgUrl);
    }
}
