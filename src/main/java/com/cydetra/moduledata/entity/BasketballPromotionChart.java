/*
 * Gson-mapped bracket group: group, promotion and season ids, a list size, and the list of bracket
 * entries for the group. Only the entry list has a getter, and it is null when the key is missing.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BasketballPromotionChart  {

    @SerializedName("groupId")
    private String groupId;

    @SerializedName("promotionId")
    private Integer promotionId;

    @SerializedName("promotionList")
    private List<BasketballPromotionEntity> promotionList;

    @SerializedName("promotionListSize")
    private Integer promotionListSize;

    @SerializedName("seasonId")
    private Integer seasonId;

    public List<BasketballPromotionEntity> getPromotionList() {
        return promotionList;
    }


}
