/*
 * Holds a nobility configuration response parsed by Gson: balances kept as strings, the user's
 * current nobility, and a list of VipData entries. Only the nobility object is exposed.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipConfig {


    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("balance")
    private String balance;
    @SerializedName("topUpBalance")
    private String topUpBalance;
    @SerializedName("unTopUpBalance")
    private String unTopUpBalance;
    @SerializedName("nobility")
    private UserVipInfo nobility;
    @SerializedName("list")
    private List<VipData> list;

    /**
     * Returns the nested object as parsed, with no null substitution.
     */
    public UserVipInfo getNobility() {
        return nobility;
    }
}
