/*
 * Holds both teams' lineups for a football match as Gson fills them. It has the team names and,
 * for host and guest, the main, backup and hurt player lists and a list of lineup events. The
 * fields are public with no accessors, and any list whose key is missing stays null.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FootballEventLineupSet {

    @SerializedName("hostName")
    public String hostName;
    @SerializedName("guestName")
    public String guestName;

    @SerializedName("hostMainList")
    public List<MatchLineupItemBean> hostMainList;
    @SerializedName("guestMainList")
    public List<MatchLineupItemBean> guestMainList;

    @SerializedName("hostBackupList")
    public List<MatchLineupItemBean> hostBackupList;
    @SerializedName("guestBackupList")
    public List<MatchLineupItemBean> guestBackupList;

    @SerializedName("hostHurtList")
    public List<MatchLineupItemBean> hostHurtList;
    @SerializedName("guestHurtList")
    public List<MatchLineupItemBean> guestHurtList;

    @SerializedName("hostEventList")
    public List<MatchLineupEventItem> hostEventList;
    @SerializedName("guestEventList")
    public List<MatchLineupEventItem> guestEventList;

}
