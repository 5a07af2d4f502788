/*
 * Holds one user's ban status as sent in JSON. The `isNewsAdmin` and `isBanned` keys arrive as
 * numbers and are stored as ints in `newsAdmin` and `banned`, while the times and day count stay
 * strings. Getters cover only `bannedTime`, `dayNum`, `banned`, `nickname` and `removeBannedTime`.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

public class CommunityBlockPop {
    @SerializedName("nickname")
    private String nickname;

    @SerializedName("headImgUrl")
    private String headImgUrl;

    @SerializedName("isNewsAdmin")
    private int newsAdmin;

    /**
     * Bound as an int from the key `isBanned`; `getBanned` returns the number unchanged, with no
     * boolean conversion.
     */
    @SerializedName("isBanned")
    private int banned;

    @SerializedName("bannedTime")
    private String bannedTime;

    @SerializedName("dayNum")
    private String dayNum;

    @SerializedName("removeBannedTime")
    private String removeBannedTime;

    @SerializedName("userId")
    private String userId;

    @SerializedName("time")
    private String time;

    public String getBannedTime() {
        return bannedTime;
    }

    public String getDayNum() {
        return dayNum;
    }

    public int getBanned() {
        return banned;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemoveBannedTime() {
        return removeBannedTime;
    }
}
