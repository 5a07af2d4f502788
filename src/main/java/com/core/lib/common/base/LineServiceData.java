/*
 * A Gson-mapped holder for service URLs and switches. Two getters pass echatJumpType and echatUrl
 * through DefaultV.defaultString instead of returning the raw fields.
 */
package com.core.lib.common.base;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class LineServiceData {

    @SerializedName("echatUrl")
    private String echatUrl;
    @SerializedName("staticResourceUrl")
    private String staticResourceUrl;
    @SerializedName("h5Url")
    private String h5Url;


    @SerializedName("ssrUrl")
    private String ssrUrl;


    @SerializedName("skinSwitch")
    private String skinSwitch;


    @SerializedName("historyFlag")
    private String historyFlag;
    @SerializedName("echatJumpType")
    private String echatJumpType;

    @SerializedName("weightFlag")
    private boolean weightFlag=false;

    @SerializedName("geeTestFourId")
    private String geeTestFourId;
    /**
     * The JSON key "isRechargeEntrance" maps onto a field with a different name, rechargeEntrance.
     */
    @SerializedName("isRechargeEntrance")
    private String rechargeEntrance;

    public String getEchatJumpType() {
        return DefaultV.defaultString(echatJumpType);
    }

    public String getEchatUrl() {
        return DefaultV.defaultString(echatUrl);
    }

}
