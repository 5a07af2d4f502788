/*
 * Gson model of one standings tab: group id and name, a promotion flag and a sort id, with getters
 * for the id and the name only.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntegralTabBean implements Serializable {
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("groupName")
    public String groupName;
    @SerializedName("promotionFlag")
    public boolean promotionFlag;
    @SerializedName("sortId")
    public int sortId;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
