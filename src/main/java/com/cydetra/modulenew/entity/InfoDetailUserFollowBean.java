/*
 * Holds a user's id, name, head image, a status and a time string, and a follow flag, all parsed
 * by Gson from the annotated keys. Every field has a setter, so the object can be updated in place
 * after parsing.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

public class InfoDetailUserFollowBean {
    @SerializedName("status")
    private String status;
    @SerializedName("time")
    private String time;
    @SerializedName("userHeadImg")
    private String userHeadImg;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    /**
     * hasFollow is kept apart from status: setHasFollow changes only this flag and leaves the
     * status text as parsed.
     */
    @SerializedName("hasFollow")
    private boolean hasFollow;


    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
