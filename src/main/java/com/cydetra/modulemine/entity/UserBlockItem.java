package com.cydetra.modulemine.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 黑名单用户数据
 */

public class UserBlockItem {

    /**
     * 用户拉入黑名单者 或 被拉入黑名单者 的userId
     */
    @SerializedName("userId")
    public String userId;


    /**
     * 用户拉入黑名单者 或 被拉入黑名单者 的昵称
     */
    @SerializedName("nickName")
    public String nickName;

    /**
     * 用户拉入黑名单者 或 被拉入黑名单者 的头像
     */
    @SerializedName("userHeadImgUrl")
    public String headImgUrl;

    /**
     * 拉黑类型
     */
    @SerializedName("blockType")
    public int blockType;

}
