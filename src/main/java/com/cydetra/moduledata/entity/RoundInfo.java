/*
 * Holds one group's round data from JSON: a list of RoundItem entries together with the group's
 * name and id.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoundInfo {//分组轮次信息
    @SerializedName("roundList")
    private List<RoundItem> roundList;

    @SerializedName("groupName")
    private String groupName;//分组名称

    @SerializedName("groupId")
    private String groupId;//分组Id

    /**
     * Labels roundList as "roundInfo" in the output and puts groupName first, so the printed
     * labels do not match the field names one for one.
     */
    @Override
    public String toString() {
        return "RoundInfo{" +
                "groupName='" + groupName + '\'' +
                ", roundInfo=" + roundList +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
