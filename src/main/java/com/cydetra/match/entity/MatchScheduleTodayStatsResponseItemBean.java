/*
 * Holds per-match yellow card, red card and corner counts for host and guest as parsed by Gson,
 * plus two extra int fields, showHostRy and showAwayRy. Getters exist only for the six counts.
 * matchId and the two show fields are read as public fields. MatchScheduleTodayPeriodBean uses
 * this type for its "penalty" key.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class MatchScheduleTodayStatsResponseItemBean
{
    @SerializedName("matchId")
    public int matchId;
    /**
     * Set to 0 explicitly. Gson builds this class through the no-arg constructor, so the
     * initializer also applies when the key is absent.
     */
    @SerializedName("showHostRy")
    public int showHostRy =0;
    @SerializedName("showAwayRy")
    public int showAwayRy =0;
    @SerializedName("hostYellow")
    public int hostYellow;
    @SerializedName("guestYellow")
    public int guestYellow;
    @SerializedName("hostRed")
    public int hostRed;
    @SerializedName("guestRed")
    public int guestRed;
    @SerializedName("hostCorner")
    public int hostCorner;
    @SerializedName("guestCorner")
    public int guestCorner;

    public int getGuestCorner() {
        return guestCorner;
    }
    public int getGuestRed() {
        return guestRed;
    }
    public int getGuestYellow() {
        return guestYellow;
    }
    public int getHostCorner() {
        return hostCorner;
    }
    public int getHostRed() {
        return hostRed;
    }
    public int getHostYellow() {
        return hostYellow;
    }

    public MatchScheduleTodayStatsResponseItemBean()
    {
    }

    /**
     * Sets matchId and the six counts only; showHostRy and showAwayRy stay 0.
     */
    public MatchScheduleTodayStatsResponseItemBean(int matchId, int hostYellow, int guestYellow, int hostRed, int guestRed, int hostCorner, int guestCorner) {
        this.matchId = matchId;
        this.hostYellow = hostYellow;
        this.guestYellow = guestYellow;
        this.hostRed = hostRed;
        this.guestRed = guestRed;
        this.hostCorner = hostCorner;
        this.guestCorner = guestCorner;
    }

}
