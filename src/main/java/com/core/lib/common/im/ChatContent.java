/*
 * Gson model of the JSON text carried in a chat message. IMChatMsgHandler.toChatMsgBody parses the
 * message text into it and copies its fields into a ChatMsgBody. Keys match the field names except
 * "qz", which fills qzValue. E and F carry no annotation, so Gson binds them by field name.
 */
package com.core.lib.common.im;

import com.google.gson.annotations.SerializedName;

public class ChatContent {
    /**
     * A primitive long, so a missing key leaves 0. It is copied to the body's creation time.
     */
    @SerializedName("creatTime")
    public long creatTime;
    @SerializedName("headUrl")
    public String headUrl;//头像
    /**
     * This is the one required field. toChatMsgBody drops any message whose nickname is null or
     * empty.
     */
    @SerializedName("nickname")
    public String nickname;
    /**
     * An int, so a missing key gives type 0. It becomes the body's message type.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("content")
    public String content;
    @SerializedName("count")
    public String count;
    /**
     * When empty, toChatMsgBody uses the message's sender user id instead.
     */
    @SerializedName("userId")
    public String userId;
    @SerializedName("roomRecordId")
    public String roomRecordId;
    @SerializedName("contentColor")
    public String contentColor;//文字颜色
    @SerializedName("nobleLevel")
    public String nobleLevel;
    @SerializedName("leftUrl")
    public String leftUrl;
    @SerializedName("centerUrl")
    public String centerUrl;
    @SerializedName("rightUrl")
    public String rightUrl;
    /**
     * 彩色文字
     */
    @SerializedName("colorBarrageLogoUrl")
    public String colorBarrageLogoUrl;
    @SerializedName("colorBarrageBotColor")
    public String colorBarrageBotColor;//背景颜色
    @SerializedName("colorBarrageName")
    public String colorBarrageName;
    @SerializedName("colorBarrageFont")
    public String colorBarrageFont;
    @SerializedName("wealthLevel")
    public String wealthLevel;
    @SerializedName("wealthImgUrl")
    public String wealthImgUrl;
    @SerializedName("mountUrl")
    public String mountUrl;//座驾
    @SerializedName("mountName")
    public String mountName;
    @SerializedName("multiple")
    public String multiple;
    @SerializedName("continuityStatus")
    public String continuityStatus;
    @SerializedName("animationUrl")
    public String animationUrl;
    @SerializedName("identity")
    public String identity;

    @SerializedName("pushTime")
    public String pushTime;    //推送时间

    @SerializedName("isLucky")
    public String isLucky;

    @SerializedName("isLink")
    public String isLink;

    @SerializedName("sign")
    public String sign;

    @SerializedName("envelopeType")
    public String envelopeType;

    @SerializedName("roomShowType")
    public String roomShowType;

    @SerializedName("qz")
    public String qzValue;

    // 无 SerializedName，Gson 按字段名 "E" / "F" 解析
    public String E;

    public String F;
}
