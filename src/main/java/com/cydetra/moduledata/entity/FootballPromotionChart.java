/*
 * Gson model for a promotion chart: promotion, group and season ids plus a list of
 * FootballPromotionEntity nodes, of which only the list has a getter.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 足球的晋级关系图
 */
public class FootballPromotionChart implements Serializable {
    @SerializedName("promotionId")
    private int promotionId;
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("seasonId")
    private int seasonId;
    @SerializedName("promotionList")
    private List<FootballPromotionEntity> promotionList;
    @SerializedName("promotionListSize")
    private int promotionListSize;


    /**
     * Returns the parsed list itself, or null when the JSON had no "promotionList" key.
     */
    public List<FootballPromotionEntity> getPromotionList() {
        return promotionList;
    }
}
