/*
 * Serializable bag of live-room data, with each Gson @SerializedName key equal to its field name.
 * Every String getter except getStb passes its field through DefaultV.defaultString, while int and
 * boolean getters return raw values, which default to 0 and false when never set. Some fields have
 * only a setter and isFromFloatWindow has only a getter, so those values move through
 * serialization or direct field access rather than through paired accessors.
 */
package com.core.lib.common.data.launcher;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRoomParams implements Serializable {
    @SerializedName("roomId")
    private String roomId;
    /**
     * Plain int, so an unset value reads as 0.
     */
    @SerializedName("randomUserId")
    private int randomUserId;
    /**
     * Plain int, defaulting to 0 like randomUserId.
     */
    @SerializedName("liveUUID")
    private int liveUUID;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("anchorHeadUrl")
    private String anchorHeadUrl;
    @SerializedName("anchorHot")
    private String anchorHot;
    @SerializedName("anchorLevelUrl")
    private String anchorLevelUrl;
    @SerializedName("anchorUserId")
    private String anchorUserId;
    @SerializedName("title")
    private String title;
    @SerializedName("roomNotice")
    private String roomNotice;
    @SerializedName("roomRecordId")
    private String roomRecordId;
    @SerializedName("chatId")
    private String chatId;
    /**
     * Starts as "", but getStb returns the field directly, so after setStb(null) the getter
     * returns null, unlike the other String getters.
     */
    @SerializedName("stb")
    private String stb = "";
    @SerializedName("matchId")
    private String matchId;
    @SerializedName("showImType")
    private String showImType;

    /**
     * Has no setter in this class; Gson writes fields by reflection, so deserialized JSON can
     * still set it.
     */
    @SerializedName("isFromFloatWindow")
    private boolean isFromFloatWindow;

    /**
     * Written by setTest; no getter is declared here.
     */
    @SerializedName("isTest")
    private boolean isTest;

    /**
     * Width in whatever unit the caller stores; stays 0 until setScreenWidth is called.
     */
    @SerializedName("screenWidth")
    private int screenWidth;

    /**
     * Stays 0 until setVideoHeight is called, so readers should treat 0 as unknown.
     */
    @SerializedName("videoHeight")
    private int videoHeight;

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setStb(String stb) {
        this.stb = stb;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public boolean isFromFloatWindow() {
        return isFromFloatWindow;
    }

    public String getRoomId() {
        // Unlike getStb, this and the other String getters route through DefaultV.defaultString
        // instead of returning the field directly.
        return DefaultV.defaultString(roomId);
    }

    public int getRandomUserId() {
        return randomUserId;
    }

    public void setRandomUserId(int randomUserId) {
        this.randomUserId = randomUserId;
    }

    public int getLiveUUID() {
        return liveUUID;
    }

    public void setLiveUUID(int liveUUID) {
        this.liveUUID = liveUUID;
    }

    public String getAnchorId() {
        return DefaultV.defaultString(anchorId);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return DefaultV.defaultString(anchorName);
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorHeadUrl() {
        return DefaultV.defaultString(anchorHeadUrl);
    }

    public void setAnchorHeadUrl(String anchorHeadUrl) {
        this.anchorHeadUrl = anchorHeadUrl;
    }

    public String getAnchorLevelUrl() {
        return DefaultV.defaultString(anchorLevelUrl);
    }

    public void setAnchorLevelUrl(String anchorLevelUrl) {
        this.anchorLevelUrl = anchorLevelUrl;
    }

    public String getAnchorUserId() {
        return DefaultV.defaultString(anchorUserId);
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public String getTitle() {
        return DefaultV.defaultString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoomNotice() {
        return DefaultV.defaultString(roomNotice);
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public String getChatId() {
        return DefaultV.defaultString(chatId);
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getStb() {
        return stb;
    }

    public String getMatchId() {
        return DefaultV.defaultString(matchId);
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getRoomRecordId() {
        return DefaultV.defaultString(roomRecordId);
    }

    public void setRoomRecordId(String roomRecordId) {
        this.roomRecordId = roomRecordId;
    }

    public void setShowImType(String showImType) {
        this.showImType = showImType;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
