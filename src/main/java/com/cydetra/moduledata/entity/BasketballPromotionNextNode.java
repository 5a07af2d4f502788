/*
 * Pairs a bracket entry with integer startX and startY positions. The constructor stores the three
 * arguments, and the @SerializedName keys give Gson the same field names.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class BasketballPromotionNextNode {
    @SerializedName("promotionEntity")
    public BasketballPromotionEntity promotionEntity;
    @SerializedName("startX")
    public int startX;
    @SerializedName("startY")
    public int startY;

    public BasketballPromotionNextNode(BasketballPromotionEntity entity, int startX, int startY){
        this.promotionEntity = entity;
        this.startX = startX;
        this.startY = startY;
    }
}
