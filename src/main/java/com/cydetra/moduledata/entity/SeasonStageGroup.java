/*
 * One group within a season stage as parsed by Gson. Its id, name and promotion flag have getters;
 * sortId has none and shows only in toString.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class SeasonStageGroup {

    @SerializedName("groupId")
    private String groupId;

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("promotionFlag")
    private boolean promotionFlag;

    @SerializedName("sortId")
    private int sortId;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Reads false both when the JSON says false and when the key is missing.
     */
    public boolean getPromotionFlag() {
        return promotionFlag;
    }

    @Override
    public String toString() {
        return "SeasonStageGroup{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", promotionFlag=" + promotionFlag +
                ", sortId=" + sortId +
                '}';
    }
}
