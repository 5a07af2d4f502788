/*
 * Holds one chat-room message that Gson maps from the serialized key on each field, plus webpUrl
 * and pngUrl, which have only setters here. Most String getters guard against null, through
 * emptyIfNull or DefaultV.defaultString. getSessionId, getSign, getUserType, getUserLevel,
 * getFontColor, getLinkUserId and, for some values, getIsLink and getLinkNickName return the raw
 * field, which may be null. The two nickname getters strip a fixed literal from the name. Through
 * MultiItemEntity every instance reports item type 0, whatever its msgType.
 */
package com.core.lib.common.data.live;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 聊天室中的消息
 */
public class ChatMsgBody implements MultiItemEntity  {

    /**
     * Boxed, so it is null when the JSON has no id. getId turns that null into 0.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("userId")
    private String userId;

    // 昵称中的“斗球”字样会被过滤，所以调用 getNickName
    @SerializedName("nickName")
    private String nickName;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("msgType")
    private int msgType;

    @SerializedName("content")
    private String content;

    @SerializedName("userType")
    private String userType;

    @SerializedName("userLevel")
    private String userLevel;

    @SerializedName("fontColor")
    private String fontColor;

    @SerializedName("status")
    private int status;

    @SerializedName("fromAccount")
    private String fromAccount;

    /**
     * Kept as a String even though it is a count. getCount returns "" rather than null.
     */
    @SerializedName("count")
    private String count;

    /**
     * The key is spelled "creatTime" and must match the JSON as written, so changing it stops the
     * value from being parsed.
     */
    @SerializedName("creatTime")
    private long creatTime;

    // 链接用户id
    @SerializedName("linkUserId")
    private String linkUserId;

    // 链接用户昵称
    @SerializedName("linkNickName")
    private String linkNickName;

    @SerializedName("wealthLevel")
    private String wealthLevel;

    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;

    @SerializedName("headUrl")
    private String headUrl;

    @SerializedName("leftUrl")
    private String leftUrl;

    @SerializedName("centerUrl")
    private String centerUrl;

    @SerializedName("rightUrl")
    private String rightUrl;

    @SerializedName("sign")
    private String sign;

    @SerializedName("tempTime")
    private long tempTime;

    @SerializedName("multiple")
    private String multiple;

    /**
     * The Java field name differs from the JSON key "qz". Renaming the field is harmless, but
     * changing the annotation breaks parsing. toString prints it as qz.
     */
    @SerializedName("qz")
    private String qzCode;

    @SerializedName("continuityStatus")
    private String continuityStatus;

    @SerializedName("indexPos")
    private int indexPos = 0;

    // 横幅动画地址
    @SerializedName("animationUrl")
    private String animationUrl;

    // 挂件名字
    @SerializedName("mountName")
    private String mountName;

    // 挂件图片
    @SerializedName("mountUrl")
    private String mountUrl;

    // 贵族等级
    @SerializedName("nobleLevel")
    private String nobleLevel;

    @SerializedName("identity")
    private String identity;

    /**
     * A String, not a boolean. getIsLink maps "true" and "false" to "1" and "0".
     */
    @SerializedName("isLink")
    private String isLink;

    @SerializedName("preLink")
    private String preLink;

    @SerializedName("pushTime")
    private String pushTime;

    @SerializedName("link")
    private String link;

    @SerializedName("sufLink")
    private String sufLink;

    @SerializedName("envelopeType")
    private String envelopeType;

    @SerializedName("isLucky")
    private String isLucky;

    @SerializedName("msgUid")
    private String msgUid;

    @SerializedName("roomRecordId")
    private String roomRecordId;

    @SerializedName("isHistoryMsg")
    private boolean isHistoryMsg;

    @SerializedName("isMqttMsg")
    private boolean isMqttMsg;

    @SerializedName("roomShowType")
    private String roomShowType;

    @SerializedName("sendTime")
    private long sendTime;

    // 消息内容字体的颜色
    @SerializedName("contentColor")
    private String contentColor;

    // 彩条发言背景
    @SerializedName("colorBarrageBotColor")
    private String colorBarrageBotColor;

    // 彩条发言logo
    @SerializedName("colorBarrageLogoUrl")
    private String colorBarrageLogoUrl;

    // 彩条发言说明名
    @SerializedName("colorBarrageName")
    private String colorBarrageName;

    // 彩条发言字体颜色
    @SerializedName("colorBarrageFont")
    private String colorBarrageFont;

    private String webpUrl;
    private String pngUrl;

    /**
     * Sets only these sixteen fields. All others stay null, 0 or false, and indexPos keeps its
     * initializer 0.
     */
    public ChatMsgBody(Long id, String sessionId, String userId, String nickName, String avatar, int msgType, String content, String userType, String userLevel, String fontColor, int status, String fromAccount, String count, long creatTime, String linkUserId, String linkNickName) {
        this.id = id;
        this.sessionId = sessionId;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.msgType = msgType;
        this.content = content;
        this.userType = userType;
        this.userLevel = userLevel;
        this.fontColor = fontColor;
        this.status = status;
        this.fromAccount = fromAccount;
        this.count = count;
        this.creatTime = creatTime;
        this.linkUserId = linkUserId;
        this.linkNickName = linkNickName;
    }

    /**
     * A no-arg constructor lets Gson build instances through it, so field initializers such as
     * indexPos = 0 run before the JSON values are applied.
     */
    public ChatMsgBody() {
    }

    public void setWebpUrl(String webpUrl) { this.webpUrl = webpUrl; }

    public void setPngUrl(String pngUrl) { this.pngUrl = pngUrl; }

    public String getMultiple() {
        return emptyIfNull(multiple);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * replaceAll treats its first argument as a regex, but the literal has no metacharacters, so
     * every occurrence is removed. For example, "A" + literal + "B" becomes "AB", and a name made
     * only of the literal becomes "". A null or empty name goes to DefaultV.defaultString.
     */
    public String getNickName() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName.replaceAll("斗球", "");
        }
        return DefaultV.defaultString(nickName);
    }

    public void setNobleLevel(String nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getNobleLevel() {
        return DefaultV.defaultString(nobleLevel);
    }

    public void setPreLink(String preLink) {
        this.preLink = preLink;
    }

    public String getPreLink() {
        return DefaultV.defaultString(preLink);
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getPushTime() {
        return DefaultV.defaultString(pushTime);
    }

    public void setQzCode(String qzCode) {
        this.qzCode = qzCode;
    }

    public String getQzCode() {
        return DefaultV.defaultString(qzCode);
    }

    /**
     * Formats the non-null value from getQzCode with StringUtils.formatPrice. What happens when
     * the value is empty depends on that helper.
     */
    public String getQzCodeText() {
        return StringUtils.formatPrice(getQzCode());
    }

    public void setRightUrl(String rightUrl) {
        this.rightUrl = rightUrl;
    }

    public String getRightUrl() {
        return emptyIfNull(rightUrl);
    }

    public void setRoomRecordId(String roomRecordId) {
        this.roomRecordId = roomRecordId;
    }

    public String getRoomRecordId() {
        return emptyIfNull(roomRecordId);
    }

    public void setRoomShowType(String roomShowType) {
        this.roomShowType = roomShowType;
    }

    public String getRoomShowType() {
        return DefaultV.defaultString(roomShowType);
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSign() {
        return sign;
    }

    public void setSufLink(String sufLink) {
        this.sufLink = sufLink;
    }

    public int getStatus() {
        return status;
    }

    /**
     * tag is declared as Object at the end of the class. When Gson fills it from JSON it gets
     * Gson's generic types (maps, lists, numbers, strings), not any specific class.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getSufLink() {
        return DefaultV.defaultString(sufLink);
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    public Object getTag() {
        return tag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTempTime() {
        return tempTime;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserId() {
        // Same null-to-"" rule as emptyIfNull, written inline.
        return userId == null ? "" : userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public void setWealthImgUrl(String wealthImgUrl) {
        this.wealthImgUrl = wealthImgUrl;
    }

    public String getWealthImgUrl() {
        return emptyIfNull(wealthImgUrl);
    }

    public void setWealthLevel(String wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public String getWealthLevel() {
        return DefaultV.defaultString(wealthLevel);
    }

    public boolean isHistoryMsg() {
        return isHistoryMsg;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public void setCenterUrl(String centerUrl) {
        this.centerUrl = centerUrl;
    }

    public void setColorBarrageBotColor(String colorBarrageBotColor) {
        this.colorBarrageBotColor = colorBarrageBotColor;
    }

    public void setColorBarrageFont(String colorBarrageFont) {
        this.colorBarrageFont = colorBarrageFont;
    }

    public void setColorBarrageLogoUrl(String colorBarrageLogoUrl) {
        this.colorBarrageLogoUrl = colorBarrageLogoUrl;
    }

    public void setColorBarrageName(String colorBarrageName) {
        this.colorBarrageName = colorBarrageName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnimationUrl() {
        return emptyIfNull(animationUrl);
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public String getCenterUrl() {
        return emptyIfNull(centerUrl);
    }

    public void setContinuityStatus(String continuityStatus) {
        this.continuityStatus = continuityStatus;
    }

    public String getColorBarrageBotColor() {
        return DefaultV.defaultString(colorBarrageBotColor);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getColorBarrageLogoUrl() {
        return DefaultV.defaultString(colorBarrageLogoUrl);
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setEnvelopeType(String envelopeType) {
        this.envelopeType = envelopeType;
    }

    public String getContentColor() {
        return emptyIfNull(contentColor);
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getContinuityStatus() {
        return DefaultV.defaultString(continuityStatus);
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getCount() {
        return emptyIfNull(count);
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getEnvelopeType() {
        return DefaultV.defaultString(envelopeType);
    }

    public void setHistoryMsg(boolean historyMsg) {
        isHistoryMsg = historyMsg;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeadUrl() {
        return emptyIfNull(headUrl);
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public Long getId() {
        // The conditional promotes both branches to long: null gives 0L, otherwise id is unboxed.
        // The result is boxed again as a Long. null is checked first, so unboxing never sees null.
        return id == null ? 0 : id;
    }

    public void setIndexPos(int indexPos) {
        this.indexPos = indexPos;
    }

    public String getIdentity() {
        return DefaultV.defaultString(identity);
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public int getIndexPos() {
        return indexPos;
    }

    public void setIsLucky(String isLucky) {
        this.isLucky = isLucky;
    }

    public String getIsLink() {
        // The comparison is case-sensitive. "true" gives "1" and "false" gives "0". Any other
        // value, such as "TRUE", "1" or null, is returned unchanged.
        if ("true".equals(isLink)) {
            return "1";
        } else if ("false".equals(isLink)) {
            return "0";
        }
        return isLink;
    }

    public void setLeftUrl(String leftUrl) {
        this.leftUrl = leftUrl;
    }

    public String getLeftUrl() {
        return emptyIfNull(leftUrl);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return DefaultV.defaultString(link);
    }

    public void setLinkNickName(String linkNickName) {
        this.linkNickName = linkNickName;
    }

    @Override
    public String toString() {
        // Builds from raw fields, so nickName is unfiltered and nulls print as "null". content is
        // always printed as empty quotes whatever it holds. isLink, preLink, link, sufLink,
        // isMqttMsg, webpUrl and pngUrl are not included.
        String result = "";
        try {
            result = "ChatMsgBody{id=" + id + ", sessionId='" + sessionId + "', userId='" + userId + "', nickName='" + nickName + "', avatar='"
                    + avatar + "', msgType=" + msgType + ", content='', userType='" + userType + "', userLevel='" + userLevel
                    + "', fontColor='" + fontColor + "', status=" + status + ", fromAccount='" + fromAccount + "', count='" + count
                    + "', creatTime=" + creatTime + ", msgUid='" + msgUid + "', roomRecordId='" + roomRecordId + "', isHistoryMsg=" + isHistoryMsg
                    + ", sendTime=" + sendTime + ", indexPos=" + indexPos + ", contentColor='" + contentColor + "', nobleLevel='" + nobleLevel
                    + "', wealthLevel='" + wealthLevel + "', wealthImgUrl='" + wealthImgUrl + "', headUrl='" + headUrl + "', leftUrl='" + leftUrl
                    + "', centerUrl='" + centerUrl + "', rightUrl='" + rightUrl + "', colorBarrageLogoUrl='" + colorBarrageLogoUrl
                    + "', colorBarrageBotColor='" + colorBarrageBotColor + "', colorBarrageName='" + colorBarrageName + "', colorBarrageFont='" + colorBarrageFont
                    + "', mountUrl='" + mountUrl + "', mountName='" + mountName + "', tag=" + tag + ", continuityStatus='" + continuityStatus
                    + "', tempTime=" + tempTime + ", animationUrl='" + animationUrl + "', multiple='" + multiple + "', qz='" + qzCode
                    + "', identity='" + identity + "', roomShowType='" + roomShowType + "', envelopeType='" + envelopeType + "', isLucky='" + isLucky
                    + "', sign='" + sign + "', pushTime='" + pushTime + "', linkUserId='" + linkUserId + "', linkNickName='" + linkNickName + "'}";
        } catch (Exception e) {
            // String concatenation handles nulls itself. An exception here can only come from a
            // toString inside a field such as tag. In that case result stays "".
            e.printStackTrace();
        }
        return DefaultV.defaultString(result);
    }

    public String getLinkNickName() {
        //去除昵称包含斗球字眼的内容
        if (!TextUtils.isEmpty(linkNickName)) {
            // Unlike getNickName, a null or empty value is returned as is, so callers can get null
            // here.
            return linkNickName.replaceAll("斗球", "");
        }
        return linkNickName;
    }

    public void setLinkUserId(String linkUserId) {
        this.linkUserId = linkUserId;
    }

    public String getLinkUserId() {
        return linkUserId;
    }

    public void setMountName(String mountName) {
        this.mountName = mountName;
    }

    public String getMountName() {
        return emptyIfNull(mountName);
    }

    public void setMountUrl(String mountUrl) {
        this.mountUrl = mountUrl;
    }

    public String getMountUrl() {
        return emptyIfNull(mountUrl);
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public String getMsgUid() {
        return emptyIfNull(msgUid);
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    /**
     * Final, so a subclass cannot change the null-to-"" rule the getters rely on.
     */
    public final String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getItemType() {
        // Always 0, so a multi-type adapter sees every message as one view type no matter what
        // msgType holds.
        return 0;
    }

    /**
     * Declared after the methods. Field order does not affect Java or Gson mapping.
     */
    @SerializedName("tag")
    private Object tag;

}
