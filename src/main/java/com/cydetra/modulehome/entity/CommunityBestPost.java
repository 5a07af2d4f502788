/*
 * Holds one featured post bound by Gson with public fields. It doubles as an adapter row whose
 * view type comes from `itemViewType`.
 */
package com.cydetra.modulehome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 *  精品帖子
 */
public class CommunityBestPost implements MultiItemEntity{

    /**
     *  id
     */
    @SerializedName("id")
    public int id;

    /**
     *  sorted
     */
    @SerializedName("sorted")
    public int sorted;

    /**
     *  帖子内容
     */
    @SerializedName("content")
    public String content;

    @SerializedName("circleId")
    public String circleId;

    @SerializedName("circleName")
    public String circleName;

    /**
     * Gson runs the implicit no-arg constructor, so this default of 1 stands whenever the JSON has
     * no `itemViewType` key.
     */
    @SerializedName("itemViewType")
    private int itemViewType = 1;

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
