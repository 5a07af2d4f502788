/*
 * Represents one row of a multi-type list holding a single lineup entry and an optional event
 * entry, both set after construction. Unlike FootballSubstituteLineup, its hurt and main flags and
 * its itemType are public mutable fields that callers change directly. Because of this, the layout
 * type a row reports can change after the row is built.
 */
package com.cydetra.match.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class FootballSubstituteLineup2 implements MultiItemEntity {
    @SerializedName(value = "dataItem")
    private MatchLineupItemBean dataItem;
    @SerializedName(value = "matchLineupEventItem")
    private MatchLineupEventItem matchLineupEventItem;


    public boolean hurt = false;
    public boolean main = false;

    public int itemType;


    public FootballSubstituteLineup2( int itemType) {
        this.itemType = itemType;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public MatchLineupItemBean getDataItem() {
        return dataItem;
    }

    public MatchLineupEventItem getMatchLineupEventItem() {
        return matchLineupEventItem;
    }

    public void setDataItem(MatchLineupItemBean dataItem) {
        this.dataItem = dataItem;
    }

    public void setMatchLineupEventItem(MatchLineupEventItem matchLineupEventItem) {
        this.matchLineupEventItem = matchLineupEventItem;
    }

    /**
     * Prints hurt and main under the labels isHurt and isMain, so log output does not match the
     * field names.
     */
    @Override
    public String toString() {
        return "FootballSubstituteLineup2{" +
                "itemType=" + itemType +
                ", isHurt=" + hurt +
                ", isMain=" + main +
                ", dataItem=" + dataItem +
                ", matchLineupEventItem=" + matchLineupEventItem +
                '}';
    }
}
