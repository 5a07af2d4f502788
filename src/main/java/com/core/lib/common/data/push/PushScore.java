/*
 * Holds a score push for a match. It has host and guest names in three forms, both teams' scores,
 * a total, the time played, the match time and a hostScore flag. Gson fills the public fields.
 * Getters expose scores, ids and match time, and toString gives a one-line dump for logging.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class PushScore extends PushBean {

    @SerializedName("hostTeamName")
    public String hostTeamName; //主队

    @SerializedName("tcHostTeamName")
    public String tcHostTeamName; //主队繁体

    @SerializedName("enHostTeamName")
    public String enHostTeamName; //主队英文

    @SerializedName("guestTeamName")
    public String guestTeamName; //客队

    @SerializedName("tcGuestTeamName")
    public String tcGuestTeamName; //客队繁体

    @SerializedName("enGuestTeamName")
    public String enGuestTeamName; //客队英文

    @SerializedName("guestTeamScore")
    public int guestTeamScore; //客队比分

    @SerializedName("hostTeamScore")
    public int hostTeamScore; //主队比分

    /**
     * These are primitives, so absent keys read as 0 or false rather than null.
     */
    @SerializedName("timePlayed")
    public long timePlayed;
    @SerializedName("hostScore")
    public boolean hostScore;
    @SerializedName("matchTime")
    public long matchTime;
    @SerializedName("totalScore")
    public int totalScore;





    /**
     * Both overrides perform the same assignment as PushBean.
     */
    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    @Override
    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getGuestTeamScore() {
        return this.guestTeamScore;
    }

    public int getHostTeamScore() {
        return this.hostTeamScore;
    }

    public int getMatchId() {
        return this.matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public int getSportId() {
        return sportId;
    }

    /**
     * Labels guestTeamName as awayName and hostTeamName as homeName, and omits the tc and en
     * names. E.g. host A beating guest B 2 to 1 starts PushScore{awayName='B', homeName='A',
     * guestTeamScore=1, hostTeamScore=2, ...
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer( "PushScore{" );
        sb.append( "awayName='" ).append( guestTeamName ).append( '\'' );
        sb.append( ", homeName='" ).append( hostTeamName ).append( '\'' );
        sb.append( ", guestTeamScore=" ).append( guestTeamScore );
        sb.append( ", hostTeamScore=" ).append( hostTeamScore );
        sb.append( ", matchId=" ).append( matchId );
        sb.append( ", sportId=" ).append( sportId );
        sb.append( ", timePlayed=" ).append( timePlayed );
        sb.append( ", hostScore=" ).append( hostScore );
        sb.append( ", matchTime=" ).append( matchTime );
        sb.append( ", totalScore=" ).append( totalScore );
        sb.append( ", dataType=" ).append( dataType );
        sb.append( ", ts=" ).append( ts );
        sb.append( '}' );
        return sb.toString();
    }
}
