/*
 * `Serializable` record of one user ban: type, day count, nickname, user, post and two times,
 * filled from JSON or through setters. The getters for `bannedType`, `dayNum` and `userId` go
 * through `emptyIfBlank`, so they return `""` instead of null. `nickName` and `postId` are
 * returned as stored.
 */
package com.cydetra.modulehome.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunityBlockBean implements Serializable {
    @SerializedName("bannedType")
    private String bannedType;

    @SerializedName("dayNum")
    private String dayNum;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("userId")
    private String userId;

    @SerializedName("postId")
    private String postId;

    /**
     * `removeBannedTime` and `bannedTime` are bound from JSON but have no accessors or setters in
     * this class.
     */
    @SerializedName("removeBannedTime")
    private String removeBannedTime;

    @SerializedName("bannedTime")
    private String bannedTime;

    /**
     * `TextUtils.isEmpty` is true for both null and `""`, so null becomes `""`. Any other string,
     * including whitespace-only `" "`, is returned unchanged.
     */
    public String emptyIfBlank(String value){
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public String getBannedType() {
        return emptyIfBlank(bannedType);
    }

    public String getDayNum() {
        return emptyIfBlank(dayNum);
    }

    public String getNickName() {
        return nickName;
    }

    public String getPostId() {
        return postId;
    }

    public String getUserId() {
        return emptyIfBlank(userId);
    }

    public void setBannedType(String bannedType) {
        this.bannedType = bannedType;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
