package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  热门用户及帖子
 */
public class CommunityRecommendBean {

    /**
     *  帖子
     */
    @SerializedName("postRecommends")
    public List<CommunityBestPost> postRecommends;

    /**
     *  用户
     */
    @SerializedName("postAuthorRecommends")
    public List<CommunityPostAuthor> postAuthorRecommends;
}
