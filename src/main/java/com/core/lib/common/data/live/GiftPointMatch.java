/*
 * Holds a balance change record like GiftPointLive, adding returnOdds, returnPrize and
 * isReturnPrize, plus errCode and errMsg for a failed request.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class GiftPointMatch {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "userId")
    private String userId;

    @SerializedName(value = "changeAmount")
    private int changeAmount;

    @SerializedName(value = "businessId")
    private int businessId;

    @SerializedName(value = "actionId")
    private int actionId;

    @SerializedName(value = "leftAmount")
    private String leftAmount;

    @SerializedName(value = "relatedId")
    private String relatedId;

    /**
     * This is a boxed Double, so a missing key leaves null rather than 0, and unboxing it without
     * a check throws NullPointerException.
     */
    @SerializedName(value = "returnOdds")
    private Double returnOdds;

    @SerializedName(value = "returnPrize")
    private Double returnPrize;

    @SerializedName(value = "createTime")
    private String createTime;

    public String errMsg;

    public String getLeftAmount() {
        return leftAmount;
    }

    /**
     * Stays Integer.MIN_VALUE unless the JSON carries an errCode key, which Gson maps by field
     * name.
     */
    public int errCode = Integer.MIN_VALUE;

    @SerializedName(value = "isReturnPrize")
    private boolean isReturnPrize;

    /**
     * Leaves out returnOdds, returnPrize and isReturnPrize, so the output has GiftPointLive's
     * layout without giftType.
     */
    @Override
    public String toString() {
        return "GiftPoint{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", changeAmount=" + changeAmount +
                ", businessId=" + businessId +
                ", actionId=" + actionId +
                ", leftAmount='" + leftAmount + '\'' +
                ", relatedId='" + relatedId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
