/*
 * Gson-mapped, Serializable record linking an anchor to a match: anchor, user and match ids as
 * longs, plus nickname, head image URL and profile text.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnchorInfoBean implements Serializable {
    @SerializedName("anchorId")
    private long anchorId;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("matchId")
    private long matchId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("profile")
    private String profile;
    @SerializedName("userId")
    private long userId;
}
