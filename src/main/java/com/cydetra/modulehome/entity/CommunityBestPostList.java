/*
 * Wraps the featured post list as a single adapter row. Its view type defaults to 1, the same
 * default as `CommunityBestPost`, unless the JSON supplies `itemViewType`.
 */
package com.cydetra.modulehome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  精品帖子列表
 */
public class CommunityBestPostList implements MultiItemEntity{

    /**
     *  精品帖子 列表
     */
    @SerializedName("bestPosts")
    public List<CommunityBestPost> bestPosts;

    @SerializedName("itemViewType")
    private int itemViewType = 1;


    @Override
    public int getItemType() {
        return itemViewType;
    }
}
