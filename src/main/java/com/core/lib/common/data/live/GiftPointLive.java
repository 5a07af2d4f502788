/*
 * Holds one balance change record parsed by Gson, with amounts, related ids and a gift type, plus
 * errCode and errMsg for a failed request.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class GiftPointLive {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "userId")
    private String userId;

    /**
     * changeAmount is an int, while leftAmount stays a string and is read back only through
     * getLeftAmount.
     */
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

    @SerializedName(value = "createTime")
    private String createTime;

    /**
     * Keeps 1 when the JSON has no giftType key, because Gson runs the field initializer through
     * the implicit no-argument constructor.
     */
    @SerializedName(value = "giftType")
    private int giftType = 1;


    /**
     * Integer.MIN_VALUE marks that no error code arrived. Gson maps this field by its name even
     * without an annotation, so any errCode key overwrites it.
     */
    public int errCode = Integer.MIN_VALUE;

    public String getLeftAmount() {
        return leftAmount;
    }

    public String errMsg;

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
                ", giftType=" + giftType +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
