/*
 * Carries a lucky-package message bound by Gson from JSON. Most string getters pass their field
 * through DefaultV.defaultString instead of returning it raw. The anchor level arrives as a nested
 * object of the inner type AnchorLevel.
 */
package com.core.lib.common.data.live;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class LuckyPkgMsg {
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("envelopeType")
    private String envelopeType;
    @SerializedName("isAnchor")
    private String isAnchor;
    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;
    @SerializedName("headUrl")
    private String headUrl;
    @SerializedName("isLucky")
    private String isLucky;
    @SerializedName("levelImg")
    private AnchorLevel levelImg;
    @SerializedName("qz")
    private String qz;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userNobility")
    private String userNobility;

    public String getAnchorId() {
        return DefaultV.defaultString(anchorId);
    }

    public String getAnchorName() {
        return DefaultV.defaultString(anchorName);
    }

    public String getEnvelopeType() {
        return DefaultV.defaultString(envelopeType);
    }

    public String getIsAnchor() {
        return DefaultV.defaultString(isAnchor);
    }

    /**
     * When the payload has no levelImg object, each call builds a new empty AnchorLevel and does
     * not store it. Changes made to that returned object are lost, and two calls give different
     * instances.
     */
    public AnchorLevel getLevelImg() {
        return levelImg == null ? new AnchorLevel() : levelImg;
    }

    public String getQz() {
        return DefaultV.defaultString(qz);
    }

    public String getUserId() {
        return DefaultV.defaultString(userId);
    }

    public String getUserName() {
        return DefaultV.defaultString(userName);
    }

    public String getUserNobility() {
        return DefaultV.defaultString(userNobility);
    }

    public String getWealthImgUrl() {
        return DefaultV.defaultString(wealthImgUrl);
    }

    /**
     * Non-static inner class, so every instance needs an enclosing LuckyPkgMsg; getLevelImg can
     * create one because it runs inside such an instance.
     */
    public class AnchorLevel {
        @SerializedName("img")
        private String img;
        @SerializedName("level")
        private String level;

        public String getImg() {
            return DefaultV.defaultString(img);
        }

    }
}
