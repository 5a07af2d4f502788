/*
 * Gson target for one standings group: the group name and id, its promotion entries, and the
 * ScoreDataBean rows in stat. Lists that are absent from the JSON stay null, and the getters
 * return them directly.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScoreBasketballData {


    @SerializedName("groupName")
    public String groupName;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("promotions")
    private List<Promotion> promotions;

    @SerializedName("stat")
    public List<ScoreDataBean> stat;

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public List<ScoreDataBean> getStat() {
        return stat;
    }
}
