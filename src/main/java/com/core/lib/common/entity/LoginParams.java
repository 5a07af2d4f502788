/*
 * Serializable holder for an anchor id and a channel type, filled by Gson through the
 * SerializedName keys. Its getters pass each raw field through DefaultV.defaultString instead of
 * returning it directly.
 */
package com.core.lib.common.entity;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginParams implements Serializable {
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("channelType")
    private String channelType;


    public String getAnchorId(){
        return DefaultV.defaultString(this.anchorId);
    }

    public String getChannelType(){
        return DefaultV.defaultString(this.channelType);
    }
}
