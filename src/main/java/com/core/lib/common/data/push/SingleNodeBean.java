/*
 * Gson data holder for a push about one match, with sport and match ids, the raw string timestamp,
 * and a nested status block holding a code plus both teams' names and int scores.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class SingleNodeBean {

    @SerializedName("sportId")
    public int sportId;

    @SerializedName("matchId")
    public int matchId;

    @SerializedName("ts")
    public String timestamp;

    @SerializedName("statusCode")
    public SingleNodeStatusCode statusCode;

    public static class SingleNodeStatusCode {

        @SerializedName("code")
        public int code;

        @SerializedName("hostTeamName")
        public String hostTeamName;

        @SerializedName("guestTeamName")
        public String guestTeamName;

        @SerializedName("hostTeamScore")
        public int hostTeamScore;

        @SerializedName("guestTeamScore")
        public int guestTeamScore;
    }
}
