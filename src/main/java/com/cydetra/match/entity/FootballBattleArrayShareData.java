/*
 * Collects what a shared lineup image needs for one football match. That covers league and round,
 * each team's name, logo, formation, coach, score and player list, a first player per side, the
 * referee, a time and an app download link. Gson fills it from the annotated keys, or callers fill
 * it through the setters. League, round, referee, team names, logos and the download link are read
 * through DefaultV.defaultString. The coach, formation, score, player and time getters return the
 * stored field as is.
 */
package com.cydetra.match.entity;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FootballBattleArrayShareData {
    @SerializedName("league")
    private String league;
    @SerializedName("round")
    private String round;
    @SerializedName("hostLogo")
    private String hostLogo;
    @SerializedName("hostName")
    private String hostName;
    @SerializedName("hostFormation")
    private String hostFormation;
    @SerializedName("hostCoachName")
    private String hostCoachName;
    @SerializedName("guestLogo")
    private String guestLogo;
    @SerializedName("guestName")
    private String guestName;
    @SerializedName("guestFormation")
    private String guestFormation;
    @SerializedName("guestCoachName")
    private String guestCoachName;
    /**
     * Kept as a long; a missing key leaves 0.
     */
    @SerializedName("time")
    private long time;
    @SerializedName("refereeName")
    private String refereeName;
    /**
     * Scores are stored as strings, not numbers, and are not parsed here.
     */
    @SerializedName("hostTeamScore")
    private String hostTeamScore;
    @SerializedName("guestTeamScore")
    private String guestTeamScore;
    /**
     * JSON hostList and guestList fill hostPlayers and guestPlayers; a missing key leaves the list
     * null.
     */
    @SerializedName("hostList")
    private List<MatchLineupItemBean> hostPlayers;
    @SerializedName("guestList")
    private List<MatchLineupItemBean> guestPlayers;
    /**
     * hostPos0 and guestPos0 each hold a single lineup entry that is separate from the lists.
     */
    @SerializedName("hostPos0")
    private MatchLineupItemBean hostFirstPlayer;
    @SerializedName("guestPos0")
    private MatchLineupItemBean guestFirstPlayer;
    @SerializedName("appDownloadUrl")
    private String appDownloadUrl;

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public void setHostCoachName(String hostCoachName) {
        this.hostCoachName = hostCoachName;
    }

    public void setHostFormation(String hostFormation) {
        this.hostFormation = hostFormation;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setHostPlayers(List<MatchLineupItemBean> hostPlayers) {
        this.hostPlayers = hostPlayers;
    }

    public void setHostLogo(String hostLogo) {
        this.hostLogo = hostLogo;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostFirstPlayer(MatchLineupItemBean hostFirstPlayer) {
        this.hostFirstPlayer = hostFirstPlayer;
    }

    public void setHostTeamScore(String hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setRefereeName(String refereeName) {
        this.refereeName = refereeName;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Unlike getGuestCoachName or getHostFormation, this getter passes the value through
     * DefaultV.defaultString before returning it.
     */
    public String getAppDownloadUrl() {
        return DefaultV.defaultString(appDownloadUrl);
    }

    public String getGuestCoachName() {
        return guestCoachName;
    }

    public String getGuestFormation() {
        return guestFormation;
    }

    /**
     * Returns the stored list itself, so a caller that edits the list also edits this object.
     */
    public List<MatchLineupItemBean> getGuestPlayers() {
        return guestPlayers;
    }

    public String getGuestLogo() {
        return DefaultV.defaultString(guestLogo);
    }

    public String getGuestName() {
        return DefaultV.defaultString(guestName);
    }

    public MatchLineupItemBean getGuestFirstPlayer() {
        return guestFirstPlayer;
    }

    /**
     * Returned raw, so it is null when the score was never set or parsed.
     */
    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostCoachName() {
        return hostCoachName;
    }

    public String getHostFormation() {
        return hostFormation;
    }

    public List<MatchLineupItemBean> getHostPlayers() {
        return hostPlayers;
    }

    public String getHostLogo() {
        return DefaultV.defaultString(hostLogo);
    }

    public String getHostName() {
        return DefaultV.defaultString(hostName);
    }

    /**
     * Returned raw; it is null when hostPos0 was missing and setHostFirstPlayer was not called.
     */
    public MatchLineupItemBean getHostFirstPlayer() {
        return hostFirstPlayer;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getLeague() {
        return DefaultV.defaultString(league);
    }

    public String getRefereeName() {
        return DefaultV.defaultString(refereeName);
    }

    public String getRound() {
        return DefaultV.defaultString(round);
    }

    public long getTime() {
        return time;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setGuestCoachName(String guestCoachName) {
        this.guestCoachName = guestCoachName;
    }

    public void setGuestFormation(String guestFormation) {
        this.guestFormation = guestFormation;
    }

    public void setGuestPlayers(List<MatchLineupItemBean> guestPlayers) {
        this.guestPlayers = guestPlayers;
    }

    public void setGuestLogo(String guestLogo) {
        this.guestLogo = guestLogo;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setGuestFirstPlayer(MatchLineupItemBean guestFirstPlayer) {
        this.guestFirstPlayer = guestFirstPlayer;
    }
}
