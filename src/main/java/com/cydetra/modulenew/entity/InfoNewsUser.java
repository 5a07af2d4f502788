/*
 * Holds an author's profile and counters as parsed by Gson; only id, nickname, head image and
 * editor flag have getters, which InfoNews uses to build user info and pick a row type.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

public class InfoNewsUser{

    @SerializedName("id")
    private String id;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("personalDesc")
    private String personalDesc;
    @SerializedName("sex")
    private int sex;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("mobile")
    private String mobile;                 // 	手机号码
    @SerializedName("attentionStatus")
    private String attentionStatus;    // 	关注状态
    /**
     * Compared against 1 in InfoNews.getItemType; any other value, including 0 when the key is
     * absent, counts as not an editor.
     */
    @SerializedName("isEditor")
    private int isEditor;
    /**
     * isAnchor is a boolean while isEditor is an int, so the two flags are parsed from different
     * JSON types.
     */
    @SerializedName("isAnchor")
    private boolean isAnchor;              //是否主播
    @SerializedName("followerCount")
    private int followerCount;     // 	粉丝数
    @SerializedName("articleCount")
    private int articleCount;       //  博文数
    @SerializedName("dynamicCount")
    private int dynamicCount;       //    动态数
    @SerializedName("commentCount")
    private int commentCount;       //	评论数
    @SerializedName("focusCount")
    private int focusCount;
    @SerializedName("footprintCount")
    private int footprintCount;       // 	足迹数
    @SerializedName("favoriteCount")
    private int favoriteCount;     //	收藏数


    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getId() {
        return id;
    }

    public int getIsEditor() {
        return isEditor;
    }

    public String getNickname() {
        return nickname;
    }
}
