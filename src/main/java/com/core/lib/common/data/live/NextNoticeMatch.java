/*
 * Gson fills these private fields by reflection using the @SerializedName keys; there are no
 * setters, so instances are only read after parsing. Any field missing from the JSON stays null.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

/**
 * The anchor's next announced match, shown on the offline screen. matchTime is a millisecond
 * timestamp carried as a string.
 */
public class NextNoticeMatch {
    @SerializedName("matchId")
    private String matchId;
    @SerializedName("title")
    private String title;
    /**
     * The time arrives as text, so callers must parse it to a number themselves and handle null or
     * non-numeric values.
     */
    @SerializedName("matchTime")
    private String matchTime;
    @SerializedName("hostName")
    private String hostName;
    @SerializedName("hostLogo")
    private String hostLogo;
    @SerializedName("guestName")
    private String guestName;
    @SerializedName("guestLogo")
    private String guestLogo;

    public String getMatchId() {
        return matchId;
    }

    public String getTitle() {
        return title;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestLogo() {
        return guestLogo;
    }
}
