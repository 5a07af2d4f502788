/*
 * Holds one payload about a user and an anchor, parsed by Gson. Getters return the names and the
 * anchor id through orEmpty, so absent values read as empty strings.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class VipOpenEmperor {

    @SerializedName("userName")
    private String userName;
    @SerializedName("userId")
    private String userId;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    /**
     * The key here is wealthImgUrl, which differs from the wealthImageUrl key used by the gift
     * marquee payload.
     */
    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;

    public String getAnchorId() {
        return orEmpty(anchorId);
    }

    public String getAnchorName() {
        return orEmpty(anchorName);
    }


    public String getUserName() {
        return orEmpty(userName);
    }

    /**
     * Maps null to an empty string and returns any other value as is.
     */
    public final String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
