/*
 * Holds one anchor search hit bound by Gson. All fields are strings, including the `isAttention`
 * and `isLive` flags and the `fans` count. Each getter passes its field through
 * `DefaultV.defaultString` before returning it.
 */
package com.cydetra.modulehome.entity;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class LiveSearchAnchor {

    /**
     *  主播id
     */
    @SerializedName("anchorId")
    private String anchorId;

    /**
     *  用户id
     */
    @SerializedName("userId")
    private String userId;

    /**
     *  用户名
     */
    @SerializedName("nickname")
    private String nickname;

    /**
     *  主播等级图片
     */
    @SerializedName("anchorLevelImg")
    private String anchorLevelImg;

    /**
     *  主播热度
     */
    @SerializedName("anchorHot")
    private String anchorHot;

    /**
     *  主播等级
     */
    @SerializedName("anchorLevel")
    private String anchorLevel;

    /**
     *  头像
     */
    @SerializedName("headImageUrl")
    private String headImageUrl;

    /**
     *  关注状态
     */
    @SerializedName("isAttention")
    private String attention;

    /**
     *  直播状态
     */
    @SerializedName("isLive")
    private String live;

    /**
     *  粉丝数
     */
    @SerializedName("fans")
    private String fans;

    public String getAnchorId() {
        return DefaultV.defaultString(anchorId);
    }

    public String getAnchorLevelImg() {
        return DefaultV.defaultString(anchorLevelImg);
    }

    public String getFans() {
        return DefaultV.defaultString(fans);
    }

    public String getHeadImageUrl() {
        return DefaultV.defaultString(headImageUrl);
    }

    /**
     * Comes from the JSON key `isAttention` as text; no boolean parsing happens here, so callers
     * compare it as a string.
     */
    public String getAttention() {
        return DefaultV.defaultString(attention);
    }

    public String getLive() {
        return DefaultV.defaultString(live);
    }

    public String getNickname() {
        return DefaultV.defaultString(nickname);
    }

    /**
     * `LiveSearch.getAnchors` passes this value to `BlockUserManager.isContainUser` to drop
     * blocked anchors.
     */
    public String getUserId() {
        return DefaultV.defaultString(userId);
    }

    /**
     * Stores the raw value; the getter applies `DefaultV.defaultString` only on read.
     */
    public void setFans(String fans) {
        this.fans = fans;
    }

    /**
     * Changes the attention text on an existing instance; like every getter here, `getAttention`
     * passes it through `DefaultV.defaultString`.
     */
    public void setAttention(String attention) {
        this.attention = attention;
    }
}
