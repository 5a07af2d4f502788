/*
 * Holds one push message whose JSON keys Gson maps onto these fields by their @SerializedName
 * values.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class PushBean {
    @SerializedName("matchId")
    public int matchId;

    @SerializedName("serverId")
    public String serverId;

    @SerializedName("dataType")
    public String dataType;

    @SerializedName("sportId")
    public int sportId;

    /**
     * The JSON key "ts" fills the field named timestamp.
     */
    @SerializedName("ts")
    public String timestamp;

    @SerializedName("dataTime")
    public String dataTime;

    @SerializedName("uiShowTime")
    public String uiShowTime;

    @SerializedName("updateTimestamp")
    public long updateTimestamp;
}
