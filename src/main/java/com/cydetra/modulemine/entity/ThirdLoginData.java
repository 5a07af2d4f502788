/*
 * Gson-mapped record of one third-party login account: its type, avatar, bind flag, nickname,
 * openId and platform code. It has no accessors, and it implements Serializable so it can go
 * through Java serialization.
 */
package com.cydetra.modulemine.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 第三方登录信息
 */

public class ThirdLoginData implements Serializable {
    @SerializedName("thirdType")
    private String thirdType; //登录类型
    @SerializedName("headImg")
    private String headImg; //头像
    @SerializedName("isBind")
    private boolean isBind; //是否已绑定
    @SerializedName("nickName")
    private String nickName; //用户昵称
    @SerializedName("openId")
    private String openId; //第三方的用户唯一标识
    @SerializedName("platform")
    private int platform; //平台标识
}
