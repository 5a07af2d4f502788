/*
 * Gson-bound switch record with public fields: a numeric id, channel, user id, an open flag and a
 * link string, with no methods.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class PrivateChateSwitchEntity{

    @SerializedName("id")
    public long switchId;
    @SerializedName("channel")
    public String channel;
    @SerializedName("userId")
    public String userId;
    @SerializedName("isOpen")
    public boolean isOpen;
    @SerializedName("privateLink")
    public String privateLink;
}
