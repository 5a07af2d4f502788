/*
 * Holds one match record parsed from JSON by Gson, with each field bound to the key in its
 * SerializedName annotation. The class declares no constructors or methods, so its private fields
 * are filled and read reflectively by a serializer rather than by calling code. Keys missing from
 * the payload leave fields at Java defaults: null for strings and 0 for ints. A record with no
 * hostTeamScore key therefore looks the same as a score of zero. SpecialBlocks.SpecialBlockVoBean
 * carries lists of these records.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

public class MatchData {

    @SerializedName("vid")
    private String vid;
    @SerializedName("sportId")
    private int sportId;
    @SerializedName("roomId")
    private String roomId;
    @SerializedName("side")
    private String side;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives: a string stays a String, an
     * object becomes a map, an array becomes a list, and a number becomes a Double, so 3 arrives
     * as 3.0.
     */
    @SerializedName("animUrl")
    private Object animUrl;
    /**
     * Score text fields such as this one and hostGameScore are strings, while hostTeamScore,
     * guestTeamScore and the NormalScore and HalfScore pairs are ints; a JSON number sent to a
     * String field is stored as its text.
     */
    @SerializedName("gameScore")
    private String gameScore;
    @SerializedName("guestTeamId")
    private int guestTeamId;
    @SerializedName("hostGameScore")
    private String hostGameScore;
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;
    @SerializedName("guestGameScore")
    private String guestGameScore;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    @SerializedName("hostTeamLogo2")
    private String hostTeamLogo2;
    @SerializedName("enGuestTeamName")
    private String enGuestTeamName;
    @SerializedName("guestTeamLogo2")
    private String guestTeamLogo2;
    @SerializedName("guestTeamScore")
    private int guestTeamScore;
    @SerializedName("hostTeamName2")
    private String hostTeamName2;
    @SerializedName("guestTeamNormalScore")
    private int guestTeamNormalScore;
    @SerializedName("guestTeamName2")
    private String guestTeamName2;
    @SerializedName("hostTeamId")
    private int hostTeamId;
    @SerializedName("enHostTeamName2")
    private String enHostTeamName2;
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    @SerializedName("enGuestTeamName2")
    private String enGuestTeamName2;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("hostCurrentDisk")
    private String hostCurrentDisk;
    @SerializedName("enHostTeamName")
    private String enHostTeamName;
    @SerializedName("guestCurrentDisk")
    private String guestCurrentDisk;
    @SerializedName("hostTeamScore")
    private int hostTeamScore;
    @SerializedName("thumbVid")
    private String thumbVid;
    @SerializedName("hostTeamNormalScore")
    private int hostTeamNormalScore;
    @SerializedName("leagueId")
    private int leagueId;
    @SerializedName("leagueName")
    private String leagueName;
    @SerializedName("leagueLevelColor")
    private String leagueLevelColor;
    @SerializedName("leagueLogo")
    private String leagueLogo;
    @SerializedName("enLeagueName")
    private String enLeagueName;
    @SerializedName("leagueNick")
    private String leagueNick;
    @SerializedName("enLeagueNick")
    private String enLeagueNick;
    @SerializedName("matchId")
    private int matchId;
    /**
     * matchStatus and matchStatusCode are separate int keys next to the text in matchStatusDesc; a
     * quoted numeric value such as "2" still parses into an int field, but non-numeric text makes
     * Gson throw JsonSyntaxException.
     */
    @SerializedName("matchStatus")
    private int matchStatus;
    @SerializedName("liveM3u8Url")
    private String liveM3u8Url;
    @SerializedName("liveFlvUrl")
    private String liveFlvUrl;
    @SerializedName("thumb1")
    private String thumb1;
    @SerializedName("matchStatusCode")
    private int matchStatusCode;
    @SerializedName("matchTime")
    private String matchTime;
    @SerializedName("matchStatusDesc")
    private String matchStatusDesc;
    @SerializedName("round")
    private String round;
    /**
     * hasLive, hasVid and hasThird are ints, not booleans, so the payload must send numbers; a
     * JSON true here makes Gson fail the whole parse.
     */
    @SerializedName("hasLive")
    private int hasLive;
    @SerializedName("hasVid")
    private int hasVid;
    @SerializedName("hasThird")
    private int hasThird;
    @SerializedName("lmtMode")
    private int lmtMode;
    @SerializedName("hostRank")
    private String hostRank;
    @SerializedName("guestRank")
    private String guestRank;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("seasonId")
    private int seasonId;
    @SerializedName("asiaRate")
    private String asiaRate;
    @SerializedName("dxRate")
    private String dxRate;
    @SerializedName("asiaHalfRate")
    private String asiaHalfRate;
    @SerializedName("dxHalfRate")
    private String dxHalfRate;
    @SerializedName("weather")
    private String weather;
    @SerializedName("weatherDesc")
    private String weatherDesc;
    @SerializedName("temperature")
    private String temperature;
    @SerializedName("hostHalfScore")
    private int hostHalfScore;
    @SerializedName("guestHalfScore")
    private int guestHalfScore;
    @SerializedName("focus")
    private int focus;
    @SerializedName("timePlayed")
    private int timePlayed;

}
