/*
 * Holds one match row with team names in several language variants, scores, status, stream URLs
 * and league data. Gson fills it from JSON, and it passes between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form a pair: the constructor reads values
 * back strictly in the order they were written, and CREATOR is the hook Android uses to rebuild an
 * instance. Only the fields from matchId through updateTimestamp take part in that pair. Every
 * field declared after updateTimestamp is not written, so a rebuilt copy holds that field's
 * initializer or its Java default.
 */
package com.core.lib.common.data.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MatchItemBean implements Parcelable {

    /**
     * An int here, while MatchInfo binds the same key as a string; a JSON value outside int range
     * cannot bind to this field.
     */
    @SerializedName("matchId")
    public int matchId;
    @SerializedName("matchTime")
    public long matchTime;
    @SerializedName("hostTeamId")
    public String hostTeamId;
    @SerializedName("enHostTeamName")
    public String enHostTeamName;
    @SerializedName("tcHostTeamName")
    public String tcHostTeamName;
    @SerializedName("hostTeamName")
    public String hostTeamName;
    @SerializedName("hostTeamName2")
    public String hostTeamName2;
    @SerializedName("enHostTeamName2")
    public String enHostTeamName2;
    @SerializedName("hostTeamLogo")
    public String hostTeamLogo;
    @SerializedName("hostTeamLogo2")
    public String hostTeamLogo2;
    /**
     * Full, normal-time and half scores are separate ints. A score key absent from the JSON stays
     * 0, which looks the same as a real score of 0.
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
    @SerializedName("guestTeamName2")
    public String guestTeamName2;
    @SerializedName("enGuestTeamName2")
    public String enGuestTeamName2;
    @SerializedName("guestTeamScore")
    public int guestTeamScore;
    @SerializedName("guestTeamLogo")
    public String guestTeamLogo;
    @SerializedName("guestTeamLogo2")
    public String guestTeamLogo2;
    @SerializedName("hostHalfScore")
    public int hostHalfScore;
    @SerializedName("guestHalfScore")
    public int guestHalfScore;
    @SerializedName("matchStatus")
    public int matchStatus;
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
    @SerializedName("rtmpUrl")
    public String rtmpUrl;
    /**
     * hasLive and hasAnchor are int flags rather than booleans, so they keep whatever number the
     * server sends.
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
    public long timeStamp;
    public String extraText1;
    public String extraText2;
    public String extraText3;
    public String extraText4;
    public String extraText5;
    public String extraText6;
    public int extraCount1;
    public String extraText7;
    public String extraText8;
    public int extraCount2;
    public String extraText9;
    public String extraText10;
    public int extraCount3;
    public String extraText11;
    @SerializedName("weatherDesc")
    public String weatherDesc;

    @SerializedName("hasLineup")
    public String hasLineup;

    @SerializedName("hasPlayerStat")
    public String hasPlayerStat;
    /**
     * Last value in the parcel layout; the constructor reads it last with readLong.
     */
    @SerializedName("updateTimestamp")
    private long updateTimestamp;
    @SerializedName("stadiumInfo")
    private String stadiumInfo;

    @SerializedName("m3u8Uri")
    private String m3u8Uri;

    /**
     * Field initializers run under both constructors. A copy rebuilt from a parcel therefore has
     * isTest false and showImType "1", whatever the sender held.
     */
    @SerializedName("isTest")
    private boolean isTest = false;

    @SerializedName("showImType")
    private String showImType = "1";

    @SerializedName("obliqueAnimUrl")
    public String obliqueAnimUrl;

    @SerializedName("hostTeamFullName")
    public String hostTeamFullName;
    @SerializedName("guestTeamFullName")
    public String guestTeamFullName;
    @SerializedName("periodType")
    private int periodType;

    /**
     * A boxed Boolean, so a key missing from the JSON leaves null rather than false; unboxing it
     * without a null check throws NullPointerException.
     */
    @SerializedName("footballOvertime")
    private Boolean footballOvertime;

    @SerializedName("footballPenalties")
    private Boolean footballPenalties;

    @SerializedName("hostOvertime")
    public int hostOvertime;
    @SerializedName("guestOvertime")
    public int guestOvertime;
    @SerializedName("hostPenalty")
    public int hostPenalty;
    @SerializedName("guestPenalty")
    public int guestPenalty;

    @SerializedName("trendAnim")
    public String trendAnim;

    /**
     * Bound from the JSON key isReservation, although the field is named reservation.
     */
    @SerializedName("isReservation")
    public int reservation;

    public int getSportId() {
        return sportId;
    }

    /**
     * Android finds this public static field by name when unparceling. createFromParcel hands the
     * Parcel to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<MatchItemBean> CREATOR = new Creator<MatchItemBean>() {
        @Override
        public MatchItemBean createFromParcel(Parcel source) {
            return new MatchItemBean(source);
        }

        @Override
        public MatchItemBean[] newArray(int size) {
            return new MatchItemBean[size];
        }
    };

    /**
     * Each write's type and position must match the read at the same position in the Parcel
     * constructor, because a Parcel stores values without names. For example, one extra writeInt
     * after matchId would make the constructor read matchTime and every later value from the wrong
     * bytes. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.matchId);
        dest.writeLong(this.matchTime);
        // writeString accepts null and readString returns it, so null text fields survive the
        // round trip as null.
        dest.writeString(this.hostTeamId);
        dest.writeString(this.enHostTeamName);
        dest.writeString(this.tcHostTeamName);
        dest.writeString(this.hostTeamName);
        dest.writeString(this.hostTeamName2);
        dest.writeString(this.enHostTeamName2);
        dest.writeString(this.hostTeamLogo);
        dest.writeString(this.hostTeamLogo2);
        dest.writeInt(this.hostTeamScore);
        dest.writeInt(this.guestTeamNormalScore);
        dest.writeInt(this.hostTeamNormalScore);
        dest.writeString(this.guestTeamId);
        dest.writeString(this.guestTeamName);
        dest.writeString(this.tcGuestTeamName);
        dest.writeString(this.enGuestTeamName);
        dest.writeString(this.guestTeamName2);
        dest.writeString(this.enGuestTeamName2);
        dest.writeInt(this.guestTeamScore);
        dest.writeString(this.guestTeamLogo);
        dest.writeString(this.guestTeamLogo2);
        dest.writeInt(this.hostHalfScore);
        dest.writeInt(this.guestHalfScore);
        dest.writeInt(this.matchStatus);
        dest.writeInt(this.matchStatusCode);
        dest.writeString(this.matchStatusDesc);
        dest.writeString(this.liveFlvUrl);
        dest.writeString(this.liveM3u8Url);
        dest.writeString(this.animUrl);
        dest.writeString(this.rtmpUrl);
        dest.writeInt(this.hasLive);
        dest.writeString(this.hostGameScore);
        dest.writeString(this.guestGameScore);
        dest.writeInt(this.side);
        dest.writeString(this.gameScore);
        dest.writeString(this.hostCurrentDisk);
        dest.writeString(this.guestCurrentDisk);
        dest.writeString(this.leagueName);
        dest.writeString(this.enLeagueName);
        dest.writeString(this.round);
        dest.writeString(this.leagueId);
        dest.writeInt(this.seasonId);
        dest.writeString(this.leagueNick);
        dest.writeString(this.tcLeagueNick);
        dest.writeString(this.enLeagueNick);
        dest.writeString(this.leagueLevelColor);
        dest.writeString(this.leagueLogo);
        dest.writeInt(this.sportId);
        dest.writeInt(this.hasAnchor);
        dest.writeLong(this.timeStamp);
        dest.writeString(this.extraText1);
        dest.writeString(this.extraText2);
        dest.writeString(this.extraText3);
        dest.writeString(this.extraText4);
        dest.writeString(this.extraText5);
        dest.writeString(this.extraText6);
        dest.writeInt(this.extraCount1);
        dest.writeString(this.extraText7);
        dest.writeString(this.extraText8);
        dest.writeInt(this.extraCount2);
        dest.writeString(this.extraText9);
        dest.writeString(this.extraText10);
        dest.writeInt(this.extraCount3);
        dest.writeString(this.extraText11);
        dest.writeString(this.weatherDesc);
        dest.writeString(this.hasLineup);
        dest.writeString(this.hasPlayerStat);
        // Written last; any new parcel field must go to the same place here and in the
        // constructor.
        dest.writeLong(this.updateTimestamp);
    }

    /**
     * Used when the bean is built directly or by Gson; the field initializers for isTest and
     * showImType still apply.
     */
    public MatchItemBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, with the same int, long or String read
     * for each position. Removing or reordering one read without the matching write shifts every
     * following field.
     */
    public MatchItemBean(Parcel in) {
        this.matchId = in.readInt();
        this.matchTime = in.readLong();
        this.hostTeamId = in.readString();
        this.enHostTeamName = in.readString();
        this.tcHostTeamName = in.readString();
        this.hostTeamName = in.readString();
        this.hostTeamName2 = in.readString();
        this.enHostTeamName2 = in.readString();
        this.hostTeamLogo = in.readString();
        this.hostTeamLogo2 = in.readString();
        this.hostTeamScore = in.readInt();
        this.guestTeamNormalScore = in.readInt();
        this.hostTeamNormalScore = in.readInt();
        this.guestTeamId = in.readString();
        this.guestTeamName = in.readString();
        this.tcGuestTeamName = in.readString();
        this.enGuestTeamName = in.readString();
        this.guestTeamName2 = in.readString();
        this.enGuestTeamName2 = in.readString();
        this.guestTeamScore = in.readInt();
        this.guestTeamLogo = in.readString();
        this.guestTeamLogo2 = in.readString();
        this.hostHalfScore = in.readInt();
        this.guestHalfScore = in.readInt();
        this.matchStatus = in.readInt();
        this.matchStatusCode = in.readInt();
        this.matchStatusDesc = in.readString();
        this.liveFlvUrl = in.readString();
        this.liveM3u8Url = in.readString();
        this.animUrl = in.readString();
        this.rtmpUrl = in.readString();
        this.hasLive = in.readInt();
        this.hostGameScore = in.readString();
        this.guestGameScore = in.readString();
        this.side = in.readInt();
        this.gameScore = in.readString();
        this.hostCurrentDisk = in.readString();
        this.guestCurrentDisk = in.readString();
        this.leagueName = in.readString();
        this.enLeagueName = in.readString();
        this.round = in.readString();
        this.leagueId = in.readString();
        this.seasonId = in.readInt();
        this.leagueNick = in.readString();
        this.tcLeagueNick = in.readString();
        this.enLeagueNick = in.readString();
        this.leagueLevelColor = in.readString();
        this.leagueLogo = in.readString();
        this.sportId = in.readInt();
        this.hasAnchor = in.readInt();
        this.timeStamp = in.readLong();
        this.extraText1 = in.readString();
        this.extraText2 = in.readString();
        this.extraText3 = in.readString();
        this.extraText4 = in.readString();
        this.extraText5 = in.readString();
        this.extraText6 = in.readString();
        this.extraCount1 = in.readInt();
        this.extraText7 = in.readString();
        this.extraText8 = in.readString();
        this.extraCount2 = in.readInt();
        this.extraText9 = in.readString();
        this.extraText10 = in.readString();
        this.extraCount3 = in.readInt();
        this.extraText11 = in.readString();
        this.weatherDesc = in.readString();
        this.hasLineup = in.readString();
        this.hasPlayerStat = in.readString();
        this.updateTimestamp = in.readLong();
    }

    /**
     * Returns 0 because only ints, longs and strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
