/*
 * Holds one two-team tally with a time value, used for each FootballScore field. It extends
 * PushBean, but its toString prints only team1, team2 and time.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class ScoreBean extends PushBean {

    /**
     * Primitive ints, so a missing key reads as 0.
     */
    @SerializedName("team1")
    private int team1;
    @SerializedName("team2")
    private int team2;
    @SerializedName("time")
    private int time;

    public int getTeam1() {
        return team1;
    }

    public int getTeam2() {
        return team2;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer( "ScoreBean{" );
        sb.append( "team1=" ).append( team1 );
        sb.append( ", team2=" ).append( team2 );
        sb.append( ", time=" ).append( time );
        sb.append( '}' );
        return sb.toString();
    }
}
