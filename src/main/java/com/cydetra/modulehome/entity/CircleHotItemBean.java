/*
 * Holds one hot circle entry bound by Gson with public fields. It is `Serializable`, and as a
 * `MultiItemEntity` it takes its adapter view type from the JSON `itemViewType` key.
 */
package com.cydetra.modulehome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CircleHotItemBean implements Serializable, MultiItemEntity {

    @SerializedName("icon")
    public String icon;

    @SerializedName("id")
    public long id;

    @SerializedName("backgroundMap")
    public String backgroundMap;

    @SerializedName("circleName")
    public String circleName;

    @SerializedName("circleBriefIntroduction")
    public String circleBriefIntroduction;
    /**
     * Has no initializer, so it stays 0 when the JSON omits the key; `getItemType` returns it
     * unchanged.
     */
    @SerializedName("itemViewType")
    private int itemViewType;


    @Override
    public int getItemType() {
        return itemViewType;
    }
}
