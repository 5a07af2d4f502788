/*
 * Holds one text phrase pushed for a match, parsed by Gson, with its id, source, mqttName and
 * time. Its only method sets the inherited matchId.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class Phrase extends PushBean {

    @SerializedName("cnText")
    private String cnText;
    @SerializedName("mqttName")
    private String mqttName;
    @SerializedName("phraseId")
    private int phraseId;
    @SerializedName("source")
    private int source;
    @SerializedName("time")
    private String time;

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
