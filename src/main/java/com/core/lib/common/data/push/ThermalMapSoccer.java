/*
 * Gson-mapped soccer push extending PushBean, holding time, typeId, team and dangerVal ints plus
 * mqttName; setMatchId stores into the inherited matchId.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class ThermalMapSoccer extends PushBean {

    @SerializedName("time")
    private int time;

    @SerializedName("typeId")
    private int typeId;

    @SerializedName("mqttName")
    private String mqttName;

    @SerializedName("team")
    private int team;

    @SerializedName("dangerVal")
    private int dangerVal;

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
