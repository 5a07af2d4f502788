/*
 * Describes a promotion tag with an id, English and Chinese names and a label colour, all exposed
 * only through getters.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 赛事晋级
 * <p>
 */
public class Promotion {
    
    /**
     * 晋级ID
     */
    @SerializedName("promotionId")
    private int promotionId;
    
    /**
     * 晋级英文名称
     */
    @SerializedName("promotionEnName")
    private String promotionEnName;
    
    /**
     * 晋级中文名称
     */
    @SerializedName("promotionCnName")
    private String promotionCnName;
    
    /**
     * 标签颜色
     */
    @SerializedName("promotionColour")
    private String promotionColour;
    
    /**
     * Sets only the names and colour, so an instance built here reports promotionId 0. This is the
     * only constructor, so Gson creates parsed instances without calling it and fills every field,
     * the id included, straight from the JSON.
     */
    public Promotion(String promotionEnName, String promotionCnName, String promotionColour) {
        this.promotionEnName = promotionEnName;
        this.promotionCnName = promotionCnName;
        this.promotionColour = promotionColour;
    }
    
    public String getPromotionCnName() {
        return promotionCnName;
    }
    
    public String getPromotionColour() {
        return promotionColour;
    }
    
    public String getPromotionEnName() {
        return promotionEnName;
    }
    
    public int getPromotionId() {
        return promotionId;
    }
}
