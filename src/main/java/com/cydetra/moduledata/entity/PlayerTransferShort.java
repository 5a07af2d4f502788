/*
 * Carries a shortened transfer entry: the player's Chinese name, alias and picture, the fee and
 * its unit, the transfer type, and the other team's Chinese names and logo URL. transferFee is a
 * boxed Float, so it is null when the JSON omits it.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerTransferShort implements Serializable {

    @SerializedName("playerCnAlias")
    public String playerCnAlias;
    @SerializedName("playerCnName")
    public String playerCnName;
    @SerializedName("playerPicUrl")
    public String playerPicUrl;
    @SerializedName("transferFee")
    public Float transferFee;
    @SerializedName("transferFeeUnit")
    public String transferFeeUnit;
    @SerializedName("transferTeamCnAlias")
    public String transferTeamCnAlias;
    @SerializedName("transferTeamCnName")
    public String transferTeamCnName;
    @SerializedName("transferTeamLogoUrl")
    public String transferTeamLogoUrl;
    @SerializedName("transferType")
    public int transferType;
}
