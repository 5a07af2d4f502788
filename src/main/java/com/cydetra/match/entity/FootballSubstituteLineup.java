/*
 * Represents one row of a multi-type list that pairs a host-side and a guest-side lineup entry.
 * The adapter reads getItemType to pick the row layout, which is fixed in the constructor because
 * there is no setter for it. isHurt starts false, and the two items are set after construction and
 * may stay null.
 */
package com.cydetra.match.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class FootballSubstituteLineup implements MultiItemEntity {
    @SerializedName(value = "hostItem")
    private MatchLineupItemBean hostItem;
    @SerializedName(value = "guestItem")
    private MatchLineupItemBean guestItem;
    @SerializedName(value = "isHurt")
    private boolean isHurt = false;
    @SerializedName(value = "itemType")
    private int itemType;

    public FootballSubstituteLineup(int itemType) {
        this.itemType = itemType;
    }

    public boolean isHurt() {
        return isHurt;
    }

    public void setHurt(boolean hurt) {
        isHurt = hurt;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setGuestItem(MatchLineupItemBean matchLineupItemBean) {
        this.guestItem = matchLineupItemBean;
    }

    public void setHostItem(MatchLineupItemBean hostItem) {
        this.hostItem = hostItem;
    }
}
