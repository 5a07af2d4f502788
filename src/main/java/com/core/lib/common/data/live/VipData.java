/*
 * Describes one VIP tier entry as delivered in JSON, with its prices, perks and display assets
 * mostly held as strings. It is Serializable, so an instance can be passed whole through Java
 * serialization.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VipData implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * Primitive int, so a payload without this key leaves it at 0 rather than null.
     */
    @SerializedName("picResId")
    private int picResId;
    @SerializedName("discount")
    private String discount;
    @SerializedName("status")
    private String status;
    @SerializedName("validCount")
    private String validCount;
    /**
     * Primitive boolean, so it is false when the key is missing.
     */
    @SerializedName("horn")
    private boolean horn;
    @SerializedName("talk")
    private String talk;
    @SerializedName("mount")
    private String mount;
    @SerializedName("seat")
    private String seat;
    @SerializedName("renewalPrice")
    private String renewalPrice;
    @SerializedName("sorted")
    private String sorted;
    @SerializedName("animationUrl")
    private String animationUrl;
    @SerializedName("noble")
    private String noble;
    @SerializedName("firstPrice")
    private String firstPrice;
    /**
     * Stays null, not an empty list, when the payload has no colorList.
     */
    @SerializedName("colorList")
    private List<String> colorList;
    @SerializedName("broadCast")
    private String broadCast;
    @SerializedName("badgeUrl")
    private String badgeUrl;

    /**
     * Has no annotation, so Gson maps it under its field name trumpetNum. As an int, it is 0 when
     * absent.
     */
    private int trumpetNum;


}
