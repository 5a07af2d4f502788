/*
 * Holds one gift-marquee payload parsed by Gson. It covers the sender, the receiving anchor, the
 * gift and its media URLs, all kept as strings. Readers go through the getters, which pass each
 * field through orEmpty, so callers get an empty string where the JSON omitted a key or sent null.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class VipBigGiftGlobalMarquee {

    @SerializedName("userName")
    private String userName;
    @SerializedName("userId")
    private String userId;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("giftUrl")
    private String giftUrl;
    @SerializedName("giftName")
    private String giftName;
    /**
     * The count arrives as a string, not a number, so callers must parse it before doing any
     * arithmetic.
     */
    @SerializedName("num")
    private String num;
    @SerializedName("coverUrl")
    private String coverUrl;
    @SerializedName("headUrl")
    private String headUrl;
    @SerializedName("bigAnimationUrl")
    private String bigAnimationUrl;
    @SerializedName("wealthImageUrl")
    private String wealthImageUrl;
    @SerializedName("svgaUrl")
    private String svgaUrl;
    @SerializedName("userNobility")
    private String userNobility;

    /**
     * Gson fills fields by reflection, so this getter and the ones below see whatever the payload
     * held. Wrapping in orEmpty turns an absent key into an empty string.
     */
    public String getAnchorId() {
        return orEmpty(anchorId);
    }

    public String getAnchorName() {
        return orEmpty(anchorName);
    }

    public String getBigAnimationUrl() {
        return orEmpty(bigAnimationUrl);
    }


    public String getCoverUrl() {
        return orEmpty(coverUrl);
    }

    public String getGiftName() {
        return orEmpty(giftName);
    }

    public String getGiftUrl() {
        return orEmpty(giftUrl);
    }

    public String getHeadUrl() {
        return orEmpty(headUrl);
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

    /**
     * Returns the argument unchanged unless it is null, in which case it returns an empty string.
     * It is final, so a subclass cannot alter the null handling every getter relies on.
     */
    public final String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
