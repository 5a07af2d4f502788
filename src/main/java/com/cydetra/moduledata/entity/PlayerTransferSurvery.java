/*
 * Wraps a transfer summary: a list of PlayerTransferShort entries plus a player count and a total
 * fee with its unit. playerNum and transferFee are boxed, so either one is null when absent.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayerTransferSurvery implements Serializable {

    @SerializedName("list")
    public List<PlayerTransferShort> list;

    @SerializedName("playerNum")
    public Integer playerNum;
    @SerializedName("transferFee")
    public Float transferFee;
    @SerializedName("transferFeeUnit")
    public String transferFeeUnit;
}
