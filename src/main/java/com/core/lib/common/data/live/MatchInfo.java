/*
 * Holds one match summary bound by Gson from JSON, with most getters routed through getDefault so
 * a missing string comes back as an empty string instead of null. getAnchors likewise replaces a
 * null list with a new empty ArrayList. The public tag field has no @SerializedName and is read
 * and written through getTag and setTag.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MatchInfo {

    @SerializedName("leagueName")
    private String leagueName;
    @SerializedName("leagueLogo")
    private String leagueLogo;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    @SerializedName("hostTeamScore")
    private String hostTeamScore;
    @SerializedName("guestTeamScore")
    private String guestTeamScore;
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;
    @SerializedName("status")
    private String status;
    @SerializedName("statusCode")
    private String statusCode;
    @SerializedName("timePlayed")
    private String timePlayed;
    @SerializedName("matchTime")
    private String matchTime;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("isFollow")
    private String isFollow;
    @SerializedName("anchors")
    private List<AnchorInfo2> anchors;
    @SerializedName("sportType")
    private String sportType;
    @SerializedName("matchId")
    private String matchId;

    @SerializedName("isLast")
    private boolean isLast;

    @SerializedName("round")
    private String round;

    @SerializedName("userIsAppointment")
    private boolean userIsAppointment;
    @SerializedName("enableAppointment")
    private boolean enableAppointment;

    public List<AnchorInfo2> getAnchors() {
        // The empty list is new on each call and is not stored, so anything added to it never
        // reaches this object.
        return anchors == null ? new ArrayList<>() : anchors;
    }

    public String getGuestTeamLogo() {
        return getDefault(guestTeamLogo);
    }

    public String getGuestTeamName() {
        return getDefault(guestTeamName);
    }

    public String getGuestTeamScore() {
        return getDefault(guestTeamScore);
    }

    public String getHostTeamLogo() {
        return getDefault(hostTeamLogo);
    }

    public String getHostTeamName() {
        return getDefault(hostTeamName);
    }

    public String getHostTeamScore() {
        return getDefault(hostTeamScore);
    }

    public String getLeagueName() {
        return getDefault(leagueName);
    }

    public String getTag() {
        return getDefault(tag);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMatchId() {
        return getDefault(matchId);
    }

    /**
     * Public, so other code can also write it directly; getTag still returns "" while it is null.
     */
    public String tag;


    public String getMatchTime() {
        return getDefault(matchTime);
    }

    /**
     * Final, so subclasses cannot change the null handling. Only null maps to ""; an empty or
     * blank string passes through unchanged.
     */
    public final String getDefault(String string) {
        return string == null ? "" : string;
    }

    /**
     * Unlike the other getters, this returns the raw field, which is null when the JSON has no
     * sportType.
     */
    public String getSportType() {
        return sportType;
    }

    public String getStatus() {
        return getDefault(status);
    }
}
