/*
 * Holds one recommended author bound by Gson with public fields: identity, avatar, sex, follower,
 * focus and post counts, sort order and attention status.
 */
package com.cydetra.modulehome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 *  精品用户
 */
public class CommunityPostAuthor implements MultiItemEntity{

    /**
     *  ID
     */
    @SerializedName("id")
    public String authorId;

    /**
     *  用户ID
     */
    @SerializedName("userId")
    public String userId;

    /**
     *  昵称
     */
    @SerializedName("nickname")
    public String nickname;

    /**
     *   头像
     */
    @SerializedName("headImgUrl")
    public String headImgUrl;

    /**
     *  性别
     */
    @SerializedName("sex")
    public int sex;

    /**
     *  粉丝数
     */
    @SerializedName("followerCount")
    public int followerCount;

    /**
     *  关注数
     */
    @SerializedName("focusCount")
    public int focusCount;

    /**
     *  排序
     */
    @SerializedName("sorted")
    public int sorted;

    /**
     *  帖子数
     */
    @SerializedName("postCount")
    public int postCount;

    /**
     *  关注状态
     */
    @SerializedName("attentionStatus")
    public boolean attentionStatus;


    /**
     * Returns the fixed value 1000 for every instance, independent of any field. It must therefore
     * not collide with other view types placed in the same adapter.
     */
    @Override
    public int getItemType() {
        return 1000;
    }


}
