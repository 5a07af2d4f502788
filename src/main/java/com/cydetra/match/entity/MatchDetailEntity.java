/*
 * Models one match's detail as it arrives in JSON and as it moves between Android components
 * inside a Parcel. Gson fills the public and private fields through their @SerializedName keys.
 * The helper methods derive display state from those fields: getPlayUrl and hasLiveUrl choose
 * among three stream URLs, getLiveStatus and getLiveStreamCount combine liveFlag and hasLive, and
 * the is* methods test matchStatus values. writeToParcel and the Parcel constructor share one
 * fixed field order, so a field added to one must go at the same position in the other.
 */
package com.cydetra.match.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.core.lib.app.config.ConstantStatusCode;
import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class MatchDetailEntity implements Parcelable {
    @SerializedName("matchId")
    public int matchId;
    @SerializedName("matchTime")
    public long matchTime;
    /**
     * Team and league ids are Strings while matchId and seasonId are ints, so the two kinds of id
     * are compared differently.
     */
    @SerializedName("hostTeamId")
    public String hostTeamId;
    @SerializedName("enHostTeamName")
    public String enHostTeamName;
    @SerializedName("tcHostTeamName")
    public String tcHostTeamName;
    @SerializedName("hostTeamName")
    public String hostTeamName;
    /**
     * The JSON keys ending in "2" fill fields ending in Alt; for example, key "enHostTeamName2"
     * fills enHostTeamNameAlt. No getter in this class reads the Alt fields.
     */
    @SerializedName("enHostTeamName2")
    public String enHostTeamNameAlt;
    @SerializedName("hostTeamName2")
    public String hostTeamNameAlt;
    @SerializedName("hostTeamLogo")
    public String hostTeamLogo;
    @SerializedName("hostTeamLogo2")
    public String hostTeamLogoAlt;
    /**
     * The int scores stay 0 when their JSON key is missing, so a 0 cannot tell an absent score
     * from a real score of zero.
     */
    @SerializedName("hostTeamScore")
    public int hostTeamScore;
    @SerializedName("guestTeamNormalScore")
    public int guestTeamNormalScore;
    @SerializedName("hostTeamNormalScore")
    public int hostTeamNormalScore;
    @SerializedName("guestTeamId")
    public String guestTeamId;
    @SerializedName("guestTeamName")
    public String guestTeamName;
    @SerializedName("tcGuestTeamName")
    public String tcGuestTeamName;
    @SerializedName("enGuestTeamName")
    public String enGuestTeamName;
    @SerializedName("enGuestTeamName2")
    public String enGuestTeamNameAlt;
    @SerializedName("guestTeamName2")
    public String guestTeamNameAlt;
    @SerializedName("guestTeamScore")
    public int guestTeamScore;
    @SerializedName("guestTeamLogo")
    public String guestTeamLogo;
    @SerializedName("guestTeamLogo2")
    public String guestTeamLogoAlt;
    @SerializedName("hostHalfScore")
    public int hostHalfScore;
    @SerializedName("guestHalfScore")
    public int guestHalfScore;
    @SerializedName("matchStatus")
    public int matchStatus;
    @SerializedName("hostTeamFullName")
    public String hostTeamFullName;
    @SerializedName("guestTeamFullName")
    public String guestTeamFullName;
    @SerializedName("matchStatusCode")
    public int matchStatusCode;
    @SerializedName("matchStatusDesc")
    public String matchStatusDesc;
    @SerializedName("liveFlvUrl")
    public String liveFlvUrl;
    @SerializedName("liveM3u8Url")
    public String liveM3u8Url;
    @SerializedName("animUrl")
    public String animUrl;
    @SerializedName("obliqueAnimUrl")
    public String obliqueAnimUrl;
    @SerializedName("trendAnim")
    public String trendAnim;
    @SerializedName("rtmpUrl")
    public String rtmpUrl;
    /**
     * Every check in this class compares hasLive with 1, so 0, a missing key or any other value
     * all count as no live stream.
     */
    @SerializedName("hasLive")
    public int hasLive;
    @SerializedName("hostGameScore")
    public String hostGameScore;
    @SerializedName("guestGameScore")
    public String guestGameScore;
    @SerializedName("side")
    public int side;
    @SerializedName("gameScore")
    public String gameScore;
    @SerializedName("hostCurrentDisk")
    public String hostCurrentDisk;
    @SerializedName("guestCurrentDisk")
    public String guestCurrentDisk;
    @SerializedName("leagueName")
    public String leagueName;
    @SerializedName("enLeagueName")
    public String enLeagueName;
    @SerializedName("round")
    public String round;
    @SerializedName("leagueId")
    public String leagueId;
    @SerializedName("seasonId")
    public int seasonId;
    @SerializedName("leagueNick")
    public String leagueNick;
    @SerializedName("tcLeagueNick")
    public String tcLeagueNick;
    @SerializedName("enLeagueNick")
    public String enLeagueNick;
    @SerializedName("leagueLevelColor")
    public String leagueLevelColor;
    @SerializedName("leagueLogo")
    public String leagueLogo;
    @SerializedName("sportId")
    public int sportId;
    @SerializedName("hasAnchor")
    public int hasAnchor;
    /**
     * This Boolean is boxed, so it stays null when its key is missing and getFootballOvertime can
     * return null; unboxing that result into a boolean throws NullPointerException.
     */
    @SerializedName("footballOvertime")
    private Boolean footballOvertime;
    @SerializedName("footballPenalties")
    private Boolean footballPenalties;
    @SerializedName("periodType")
    private int periodType;
    @SerializedName("isReservation")
    public int isReservation;
    @SerializedName("hostOvertime")
    public int hostOvertime;
    @SerializedName("guestOvertime")
    public int guestOvertime;
    @SerializedName("hostPenalty")
    public int hostPenalty;
    @SerializedName("guestPenalty")
    public int guestPenalty;

    public long elapsedTime;
    public String shareUrl;
    public String shareTitle;
    @SerializedName("stadiumInfo")
    private String stadiumInfo;

    @SerializedName("weatherDesc")
    public String weatherDesc;

    public String extraInfo;
    public String extraData;

    public String altInfo;
    public String auxInfo;

    public String altNote;
    public String auxNote;

    public int extraCount;

    public String extraTag;
    public String extraNote;
    /**
     * m3u8Uri is separate from liveM3u8Url and is not one of the URLs that getPlayUrl or
     * hasLiveUrl consider.
     */
    @SerializedName("m3u8Uri")
    private String m3u8Uri;

    /**
     * In getLiveStatus, liveFlag takes precedence over hasLive: a liveFlag of 1 gives 1 whatever
     * hasLive holds.
     */
    public int liveFlag;
    public int replayFlag;
    public String replayUrl;

    /**
     * hasLineup and hasPlayerStat arrive as strings rather than ints; getPlayerStat passes its
     * value through DefaultV.defaultString, while getHasLineup returns the raw field.
     */
    @SerializedName("hasLineup")
    public String hasLineup;
    @SerializedName("hasPlayerStat")
    public String hasPlayerStat;

    /**
     * updateTimestamp has no getter; its value is only carried through parcelling, as the last
     * long written and read.
     */
    @SerializedName("updateTimestamp")
    private long updateTimestamp;

    /**
     * Android finds this public static field by the name CREATOR when it unparcels the object;
     * createFromParcel hands off to the Parcel constructor.
     */
    public static final Creator<MatchDetailEntity> CREATOR = new Creator<MatchDetailEntity>() {
        @Override
        public MatchDetailEntity createFromParcel(Parcel in) {
            return new MatchDetailEntity(in);
        }

        @Override
        public MatchDetailEntity[] newArray(int size) {
            return new MatchDetailEntity[size];
        }
    };

    /**
     * Leaves every field at its Java default (0, false or null), which is the state Gson starts
     * from before it overwrites fields from JSON.
     */
    public MatchDetailEntity() {
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    /**
     * Score and status setters change the object in place; nothing needs to be recomputed
     * afterwards, because every get* and is* helper reads the fields on each call.
     */
    public void setHostHalfScore(int hostHalfScore) {
        this.hostHalfScore = hostHalfScore;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setHostTeamScore(int hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public int getGuestTeamNormalScore() {
        return guestTeamNormalScore;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setMatchStatusCode(int matchStatusCode) {
        this.matchStatusCode = matchStatusCode;
    }

    public String getHasLineup() {
        return hasLineup;
    }

    public void setMatchStatusDesc(String matchStatusDesc) {
        this.matchStatusDesc = matchStatusDesc;
    }

    /**
     * Returns the hasPlayerStat text after passing it through DefaultV.defaultString.
     */
    public String getPlayerStat() {
        return DefaultV.defaultString(hasPlayerStat);
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public int getHostHalfScoreValue() {
        return hostHalfScore;
    }

    /**
     * Collapses two flags into three states, checked in order: liveFlag 1 gives 1, then hasLive 1
     * gives 0, otherwise -1. For example, liveFlag 0 with hasLive 1 gives 0, and liveFlag 2 with
     * hasLive 0 gives -1.
     */
    public int getLiveStatus() {
        if (liveFlag == 1) {
            return 1;
        } else {
            if (hasLive == 1) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    public int getHostOvertime() {
        return hostOvertime;
    }

    public int getHostPenalty() {
        return hostPenalty;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Goes through DefaultV.defaultString, whereas getHostTeamName returns its field exactly as
     * stored.
     */
    public String getHostTeamFullName() {
        return DefaultV.defaultString(hostTeamFullName);
    }

    public String getHostTeamId() {
        return hostTeamId;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public int getHostTeamNormalScore() {
        return hostTeamNormalScore;
    }

    public int getHostTeamScoreValue() {
        return hostTeamScore;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLeagueNick() {
        return DefaultV.defaultString(leagueNick);
    }

    public String getLiveFlvUrl() {
        return liveFlvUrl;
    }

    public String getLiveM3u8Url() {
        return liveM3u8Url;
    }

    public String getM3u8Uri() {
        return m3u8Uri;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getMatchStatusValue() {
        return matchStatus;
    }

    public int getMatchStatusCodeValue() {
        return matchStatusCode;
    }

    /**
     * Builds the display text from match time, status, status code, elapsed time and sportId
     * through ConstantStatusCode.getStatusText; the matchStatusDesc field received from the server
     * is not consulted here.
     */
    public String getStatusDescription() {
        return ConstantStatusCode.getStatusText(getMatchTime(), getMatchStatusValue(), getMatchStatusCodeValue(), getElapsedTime(), sportId);
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getEnGuestTeamName() {
        return enGuestTeamName;
    }

    public String getObliqueAnimUrl() {
        return obliqueAnimUrl;
    }

    public String getEnHostTeamName() {
        return enHostTeamName;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public String getRound() {
        return DefaultV.defaultString(round);
    }

    public Boolean getFootballOvertime() {
        return footballOvertime;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public int getSportId() {
        return sportId;
    }

    public String getStadiumInfo() {
        return stadiumInfo;
    }

    public String getTcGuestTeamName() {
        return tcGuestTeamName;
    }

    public String getTcHostTeamName() {
        return tcHostTeamName;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public String getTrendAnim() {
        return trendAnim;
    }

    public String getExtraNote() {
        return extraNote;
    }

    /**
     * Adds one for each of hasLive and liveFlag that equals 1, so the result is 0, 1 or 2; for
     * example, hasLive 1 and liveFlag 1 give 2. hasLiveStream is true exactly when this count is
     * above 0.
     */
    public int getLiveStreamCount() {
        int count = 0;
        if (hasLive == 1) {
            count++;
        }
        if (liveFlag == 1) {
            count++;
        }
        return count;
    }

    /**
     * Takes the first non-empty URL in the order FLV, RTMP, M3U8, and TextUtils.isEmpty treats
     * null and "" alike. For example, liveFlvUrl "" with rtmpUrl set returns rtmpUrl. When none is
     * set it returns "" rather than null.
     */
    public String getPlayUrl() {
        if (!TextUtils.isEmpty(liveFlvUrl)) {
            return liveFlvUrl;
        }

        if (!TextUtils.isEmpty(rtmpUrl)) {
            return rtmpUrl;
        }

        if (!TextUtils.isEmpty(liveM3u8Url)) {
            return liveM3u8Url;
        }

        return "";
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    /**
     * Also rejects the literal text "null" in any letter case, so a URL field holding that word
     * counts as absent.
     */
    public boolean hasObliqueAnim() {
        return !TextUtils.isEmpty(obliqueAnimUrl) && !("null".equalsIgnoreCase(obliqueAnimUrl));
    }

    public boolean hasAnimUrl() {
        return !TextUtils.isEmpty(animUrl);
    }

    /**
     * Reads only the two flags, not the URL fields, so it can be true while hasLiveUrl is false.
     */
    public boolean hasLiveStream() {
        return hasLive == 1 || liveFlag == 1;
    }

    public Boolean getFootballPenalties() {
        return footballPenalties;
    }

    /**
     * Tests the same three URLs with the same emptiness check as getPlayUrl, so it is true exactly
     * when getPlayUrl returns a non-empty string.
     */
    public boolean hasLiveUrl() {
        return !TextUtils.isEmpty(liveFlvUrl)
                || !TextUtils.isEmpty(liveM3u8Url)
                || !TextUtils.isEmpty(rtmpUrl);
    }

    public String getAltNote() {
        return DefaultV.defaultString(altNote);
    }

    public boolean hasExtraNote() {
        return !TextUtils.isEmpty(extraNote);
    }

    public int getGuestHalfScore() {
        return guestHalfScore;
    }

    /**
     * Each is* method tests one matchStatus value: 1 isUpcoming, 2 isInProgress, 3 isInterrupted,
     * 4 isEnded. Any other value makes all four false unless matchStatusCode is 100.
     */
    public boolean isEnded() {
        return matchStatus == 4;
    }

    public int getGuestOvertime() {
        return guestOvertime;
    }

    /**
     * The two fields are checked independently, so matchStatus 2 together with matchStatusCode 100
     * makes both isInProgress and isInterrupted true.
     */
    public boolean isInterrupted() {
        return matchStatus == 3
                || matchStatusCode == 100;
    }

    public int getGuestPenalty() {
        return guestPenalty;
    }

    public boolean isInProgress() {
        return matchStatus == 2;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so one skipped or swapped read shifts every later value; reading enHostTeamNameAlt
     * before hostTeamNameAlt, for example, would swap the two names. Fields not read here keep
     * their Java defaults.
     */
    public MatchDetailEntity(Parcel in) {
        matchId = in.readInt();
        matchTime = in.readLong();
        hostTeamId = in.readString();
        enHostTeamName = in.readString();
        tcHostTeamName = in.readString();
        hostTeamName = in.readString();
        hostTeamNameAlt = in.readString();
        enHostTeamNameAlt = in.readString();
        hostTeamLogo = in.readString();
        hostTeamLogoAlt = in.readString();
        hostTeamScore = in.readInt();
        guestTeamNormalScore = in.readInt();
        hostTeamNormalScore = in.readInt();
        guestTeamId = in.readString();
        guestTeamName = in.readString();
        tcGuestTeamName = in.readString();
        enGuestTeamName = in.readString();
        guestTeamNameAlt = in.readString();
        enGuestTeamNameAlt = in.readString();
        guestTeamScore = in.readInt();
        guestTeamLogo = in.readString();
        guestTeamLogoAlt = in.readString();
        hostHalfScore = in.readInt();
        guestHalfScore = in.readInt();
        matchStatus = in.readInt();
        matchStatusCode = in.readInt();
        matchStatusDesc = in.readString();
        liveFlvUrl = in.readString();
        liveM3u8Url = in.readString();
        animUrl = in.readString();
        rtmpUrl = in.readString();
        hasLive = in.readInt();
        hostGameScore = in.readString();
        guestGameScore = in.readString();
        side = in.readInt();
        gameScore = in.readString();
        hostCurrentDisk = in.readString();
        guestCurrentDisk = in.readString();
        leagueName = in.readString();
        enLeagueName = in.readString();
        round = in.readString();
        leagueId = in.readString();
        seasonId = in.readInt();
        leagueNick = in.readString();
        tcLeagueNick = in.readString();
        enLeagueNick = in.readString();
        leagueLevelColor = in.readString();
        leagueLogo = in.readString();
        sportId = in.readInt();
        hasAnchor = in.readInt();
        // elapsedTime is a long and must be read with readLong to match writeLong; readInt would
        // consume only part of it and misalign every later field.
        elapsedTime = in.readLong();

        extraInfo = in.readString();
        extraData = in.readString();

        altInfo = in.readString();
        auxInfo = in.readString();

        altNote = in.readString();
        auxNote = in.readString();

        extraCount = in.readInt();

        extraTag = in.readString();
        extraNote = in.readString();

        liveFlag = in.readInt();
        shareUrl = in.readString();
        shareTitle = in.readString();

        replayFlag = in.readInt();
        replayUrl = in.readString();

        weatherDesc = in.readString();

        hasLineup = in.readString();
        hasPlayerStat = in.readString();

        updateTimestamp = in.readLong();
    }

    public String getAltInfo() {
        return altInfo;
    }

    public boolean isUpcoming() {
        return matchStatus == 1;
    }

    public String getGuestTeamFullName() {
        return DefaultV.defaultString(guestTeamFullName);
    }

    public void setGuestHalfScore(int guestHalfScore) {
        this.guestHalfScore = guestHalfScore;
    }

    public String getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamScore(int guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the Parcel needs no special content
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. A null String is written as well, and readString gives it
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matchId);
        dest.writeLong(matchTime);
        dest.writeString(hostTeamId);
        dest.writeString(enHostTeamName);
        dest.writeString(tcHostTeamName);
        dest.writeString(hostTeamName);
        dest.writeString(hostTeamNameAlt);
        dest.writeString(enHostTeamNameAlt);
        dest.writeString(hostTeamLogo);
        dest.writeString(hostTeamLogoAlt);
        dest.writeInt(hostTeamScore);
        dest.writeInt(guestTeamNormalScore);
        dest.writeInt(hostTeamNormalScore);
        dest.writeString(guestTeamId);
        dest.writeString(guestTeamName);
        dest.writeString(tcGuestTeamName);
        dest.writeString(enGuestTeamName);
        dest.writeString(guestTeamNameAlt);
        dest.writeString(enGuestTeamNameAlt);
        dest.writeInt(guestTeamScore);
        dest.writeString(guestTeamLogo);
        dest.writeString(guestTeamLogoAlt);
        dest.writeInt(hostHalfScore);
        dest.writeInt(guestHalfScore);
        dest.writeInt(matchStatus);
        dest.writeInt(matchStatusCode);
        dest.writeString(matchStatusDesc);
        dest.writeString(liveFlvUrl);
        dest.writeString(liveM3u8Url);
        dest.writeString(animUrl);
        dest.writeString(rtmpUrl);
        dest.writeInt(hasLive);
        dest.writeString(hostGameScore);
        dest.writeString(guestGameScore);
        dest.writeInt(side);
        dest.writeString(gameScore);
        dest.writeString(hostCurrentDisk);
        dest.writeString(guestCurrentDisk);
        dest.writeString(leagueName);
        dest.writeString(enLeagueName);
        dest.writeString(round);
        dest.writeString(leagueId);
        dest.writeInt(seasonId);
        dest.writeString(leagueNick);
        dest.writeString(tcLeagueNick);
        dest.writeString(enLeagueNick);
        dest.writeString(leagueLevelColor);
        dest.writeString(leagueLogo);
        dest.writeInt(sportId);
        dest.writeInt(hasAnchor);
        // A new field must be written and read at the same position in both this method and the
        // Parcel constructor, with the same type of call.
        dest.writeLong(elapsedTime);

        dest.writeString(extraInfo);
        dest.writeString(extraData);

        dest.writeString(altInfo);
        dest.writeString(auxInfo);

        dest.writeString(altNote);
        dest.writeString(auxNote);

        dest.writeInt(extraCount);

        dest.writeString(extraTag);
        dest.writeString(extraNote);

        dest.writeInt(liveFlag);
        dest.writeString(shareUrl);
        dest.writeString(shareTitle);

        dest.writeInt(replayFlag);
        dest.writeString(replayUrl);

        dest.writeString(weatherDesc);

        dest.writeString(hasLineup);
        dest.writeString(hasPlayerStat);

        dest.writeLong(updateTimestamp);
    }

}
