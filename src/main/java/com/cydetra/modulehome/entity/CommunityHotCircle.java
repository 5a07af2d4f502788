/*
 * Wraps the hot circle list as a single adapter row. `getItemType` returns `itemViewType`, which
 * is 0 unless the JSON supplies it, and `hotCircleList` is private with no accessor here.
 */
package com.cydetra.modulehome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  热门圈子列表
 */
public class CommunityHotCircle implements MultiItemEntity{

    /**
     *  圈子列表
     */
    @SerializedName("hotCircleList")
    private List<CircleHotItemBean> hotCircleList;

    @SerializedName("itemViewType")
    private int itemViewType = 0;

    @Override
    public int getItemType() {
        return itemViewType;
    }


}
