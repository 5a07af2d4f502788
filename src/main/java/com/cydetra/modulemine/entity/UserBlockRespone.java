/*
 * Gson-mapped response holding two block lists: users blocked by the anchor, and users who blocked
 * other anchors.
 */
package com.cydetra.modulemine.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserBlockRespone {

    /**
     * 主播被拉黑的用户列表
     */
    @SerializedName("blockUserList")
    private List<UserBlockItem> blockUserList;

    /**
     * 拉黑其他主播的用户列表
     */
    @SerializedName("blockAnchorList")
    private List<UserBlockItem> blockAnchorList;


    /**
     * Returns the field itself, not a copy. It is null when the JSON had no blockAnchorList key.
     */
    public List<UserBlockItem> getBlockAnchorList() {
        return blockAnchorList;
    }

    /**
     * Same as above: the live list, or null if blockUserList was absent.
     */
    public List<UserBlockItem> getBlockUserList() {
        return blockUserList;
    }
}
