/*
 * Holds one lucky box as Gson binds it from JSON, with each key named in a @SerializedName
 * annotation mapped onto a private field. The class declares no accessors or logic, so it only
 * carries the parsed values.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class LuckyBox {
    @SerializedName("id")
    private String boxId;
    @SerializedName("status")
    private String status;
    @SerializedName("price")
    private String price;
    @SerializedName("unit")
    private String unit;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("openStatus")
    private String openStatus;
    @SerializedName("index")
    private int index;
    @SerializedName("openTime")
    private String openTime;
    @SerializedName("duration")
    private String duration;

    @SerializedName("currentTime")
    private String currentTime;

    /**
     * countdown and index are ints, unlike the string time fields around them; a key missing from
     * the JSON leaves them at 0 and leaves next and last false.
     */
    @SerializedName("countdown")
    private int countdown;
    @SerializedName("isNext")
    private boolean next;
    @SerializedName("isLast")
    private boolean last;
    @SerializedName("key")
    private String key;

    @SerializedName("nextDuration")
    private String nextDuration;

    @SerializedName("propGiftId")
    private String propGiftId;

    @SerializedName("propGiftNumber")
    private String propGiftNumber;

}
