/*
 * Base of the push payloads, holding fields Gson fills and all public. These are the sport and
 * match ids, a server id, a data type, three time strings and an update timestamp. Subclasses add
 * the sport-specific data, and several override setMatchId with the same assignment.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class PushBean {


    @SerializedName("sportId")
    public int sportId;

    /**
     * An int, so it is 0 when absent; SingleMatch stores its matchId as a long.
     */
    @SerializedName("matchId")
    public int matchId;
    @SerializedName("serverId")
    public String serverId;
    @SerializedName("dataType")
    public String dataType;
    @SerializedName("ts")
    public String ts;
    @SerializedName("dataTime")
    public String dataTime;
    @SerializedName("uiShowTime")
    public String uiShowTime;

    /**
     * Kept as a long, unlike the string ts and time fields above.
     */
    @SerializedName("updateTimestamp")
    public long updateTimestamp;

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }
}
