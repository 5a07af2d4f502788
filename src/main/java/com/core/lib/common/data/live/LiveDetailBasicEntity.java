/*
 * Holds the basic details of a live room as Gson reads them: anchor, room, status, level, share
 * addresses and fan data. The getters return fields as parsed, without null defaults, so any of
 * the string getters can return null. getLevelAsInt is the only method that transforms a value.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class LiveDetailBasicEntity {
    @SerializedName("matchId")
    private String matchId;
    @SerializedName("nickname")
    private String nickname;
    /**
     * liveType, isRobot and leagueId are public as well as exposed through getters, so other code
     * can change them directly without a setter.
     */
    @SerializedName("liveType")
    public int liveType;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("profile")
    private String profile;
    @SerializedName("stb")
    private String stb;
    @SerializedName("status")
    private int status;
    @SerializedName("roomId")
    private String roomId;
    /**
     * Stored as the string the server sent; getLevelAsInt parses it again on each call.
     */
    @SerializedName("level")
    private String level;
    @SerializedName("levelImg")
    private String levelImg;
    @SerializedName("headImageUrl")
    private String headImageUrl;
    @SerializedName("systemDesc")
    private String systemDesc;
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("h5addr")
    private String h5addr;
    @SerializedName("anchorHot")
    private String anchorHot;
    @SerializedName("roomRecordId")
    private int roomRecordId;
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("fans")
    private String fans;
    @SerializedName("fansType")
    private String fansType;
    @SerializedName("userId")
    private String userId;
    /**
     * A String rather than a boolean, and getIsRobot returns it unchanged, possibly null.
     */
    @SerializedName("isRobot")
    public String isRobot;
    @SerializedName("leagueId")
    public int leagueId;

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getFans() {
        return fans;
    }

    public String getFansType() {
        return fansType;
    }

    public String getH5addr() {
        return h5addr;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }



    public String getIsRobot() {
        return isRobot;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelImg() {
        return levelImg;
    }

    /**
     * Parses level with Integer.parseInt, which accepts an optional sign but no spaces. "7" gives
     * 7 and "-3" gives -3, while null, "", " 7", "Lv7" or "3000000000", which is past int range,
     * each throw NumberFormatException and yield 0.
     */
    public int getLevelAsInt(){
        try {
            return Integer.parseInt(level);
        } catch (NumberFormatException e) {
            // Callers get 0 both for a parsed "0" and for a failed parse, and each failure writes
            // a stack trace to standard error.
            e.printStackTrace();
            return 0;
        }
    }

    public int getLiveType() {
        return liveType;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfile() {
        return profile;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomRecordId() {
        return roomRecordId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getStb() {
        return stb;
    }

    public String getSystemDesc() {
        return systemDesc;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Run on each parsed entity before requestLiveDetail merges it. The bean is complete as
     * parsed, so there is nothing to set up.
     */
    public void prepare() {
    }
}
