/*
 * Summarises a team's transfers in both directions: incoming and outgoing player lists, player
 * counts and total fees, with each fee a float paired with its own unit string. Both inList and
 * outList hold PlayerTransferIn entries, so outgoing transfers use the same row type as incoming
 * ones.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayerTransfer implements Serializable {

    @SerializedName("inList")
    public List<PlayerTransferIn> inList;
    @SerializedName("inPlayerNum")
    public int inPlayerNum;
    @SerializedName("inTransferFee")
    public float inTransferFee;
    @SerializedName("inTransferFeeUnit")
    public String inTransferFeeUnit;
    @SerializedName("outList")
    public List<PlayerTransferIn> outList;
    @SerializedName("outPlayerNum")
    public int outPlayerNum;
    @SerializedName("outTransferFee")
    public float outTransferFee;
    @SerializedName("outTransferFeeUnit")
    public String outTransferFeeUnit;
}
