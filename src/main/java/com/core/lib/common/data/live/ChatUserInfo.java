/*
 * Gson-mapped profile and moderation state of one member in a chat room. The flags are Strings.
 * Each boolean method is true only for the exact value "1", or "0" for chadStatus, so null, "" or
 * values such as "true" give false. String getters turn null into "" or go through
 * DefaultV.defaultString. Only nobleLevel, userId and wealthLevelUrl have setters.
 */
package com.core.lib.common.data.live;

import android.text.TextUtils;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

/**
 * 房间内人员信息
 */
public class ChatUserInfo {

    @SerializedName("userId")
    private String userId;

    @SerializedName("nickname")
    private String nickname;

    /**
     * level, isBannedDevice and isBannedIp have no accessor in this class.
     */
    @SerializedName("level")
    private String level;

    @SerializedName("headImgUrl")
    private String headImgUrl;

    @SerializedName("isAdmin")
    private String isAdmin;

    @SerializedName("isMute")
    private String isMute;

    @SerializedName("isRoomAdmin")
    private String isRoomAdmin;

    @SerializedName("isBanned")
    private String isBanned;

    @SerializedName("chadStatus")
    private String chadStatus;

    @SerializedName("isBlock")
    private String isBlock;

    @SerializedName("nobleLevel")
    private String nobleLevel;

    @SerializedName("wealthLevelUrl")
    private String wealthLevelUrl;

    @SerializedName("isBannedDevice")
    private String isBannedDevice;

    @SerializedName("isCancelBannedDevice")
    private String isCancelBannedDevice;

    @SerializedName("isBannedIp")
    private String isBannedIp;

    @SerializedName("isCancelBannedIp")
    private String isCancelBannedIp;

    public String getHeadImgUrl() {
        return emptyIfNull(headImgUrl);
    }

    public String getNickname() {
        return emptyIfNull(nickname);
    }

    public String getNobleLevel() {
        return DefaultV.defaultString(nobleLevel);
    }

    public String getUserId() {
        return emptyIfNull(userId);
    }

    public String getWealthLevelUrl() {
        return DefaultV.defaultString(wealthLevelUrl);
    }

    // 是否取消设备封禁
    public boolean isCancelBannedDevice() {
        // equals is called on the field itself, so the isEmpty check is what keeps a null field
        // from throwing. For example, null gives false without calling equals.
        return !TextUtils.isEmpty(isCancelBannedDevice) && isCancelBannedDevice.equals("1");
    }

    // 是否取消ip封禁
    public boolean isCancelBannedIp() {
        return !TextUtils.isEmpty(isCancelBannedIp) && isCancelBannedIp.equals("1");
    }

    // 是否拉黑
    public boolean isBlock() {
        // "1".equals already handles null, so the isEmpty check here only makes "" return false
        // early.
        return !TextUtils.isEmpty(isBlock) && "1".equals(isBlock);
    }

    // 是否被禁言
    public boolean isMute() {
        return !TextUtils.isEmpty(isMute) && "1".equals(isMute);
    }

    // 是否被封禁
    public boolean isBanned() {
        return !TextUtils.isEmpty(isBanned) && "1".equals(isBanned);
    }

    // chadStatus 是否为 "0"
    public boolean isChadStatus() {
        // The opposite of the other flags: true only for "0". "1", null or "" all give false.
        return !TextUtils.isEmpty(chadStatus) && "0".equals(chadStatus);
    }

    // 是否是聊天室管理员
    public boolean isRoomAdmin() {
        return !TextUtils.isEmpty(isRoomAdmin) && "1".equals(isRoomAdmin);
    }

    // 是否是管理员
    public boolean isAdmin() {
        return !TextUtils.isEmpty(isAdmin) && "1".equals(isAdmin);
    }

    public void setNobleLevel(String nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWealthLevelUrl(String wealthLevelUrl) {
        this.wealthLevelUrl = wealthLevelUrl;
    }

    /**
     * Final, so a subclass cannot change how null becomes "" for the getters above.
     */
    public final String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

}
