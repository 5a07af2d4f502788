/*
 * Holds the same group fields as ScoreBasketballData, plus an itemType that the adapter library's
 * multi-type list reads through getItemType to choose a row layout.
 */
package com.cydetra.moduledata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScoreData implements MultiItemEntity {

    @SerializedName("groupName")
    public String groupName;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("promotions")
    private List<Promotion> promotions;

    @SerializedName("stat")
    public List<ScoreDataBean> stat;

    public int itemType;

    /**
     * Used to build rows in code. An instance that Gson creates skips this constructor, since none
     * takes no arguments, so its itemType stays 0 until setItemType is called.
     */
    public ScoreData(String groupName, int itemType) {
        this.groupName = groupName;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
    public String getGroupName() {
        return groupName;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public List<ScoreDataBean> getStat() {
        return stat;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
