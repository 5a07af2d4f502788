/*
 * Holds one Gson-parsed time entry (value, status, match time) as a BaseRecyclerViewAdapterHelper
 * multi-item entity.
 */
package com.cydetra.match.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class MatchTimeBean implements MultiItemEntity {
    @SerializedName("value")
    public String value;
    @SerializedName("status")
    public int status;
    @SerializedName("matchTime")
    public Long matchTime;

    public String getValue() {
        return value;
    }

    /**
     * Every instance reports item type 3, the key the adapter uses to pick a layout.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
