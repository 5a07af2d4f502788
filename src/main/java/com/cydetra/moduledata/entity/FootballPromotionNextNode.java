/*
 * Pairs a bracket node with start x and y values; the constructor fills all three public fields,
 * and the annotations matter only if instances are serialised or parsed.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 路由的终点与参考关系
 */
public class FootballPromotionNextNode {
    public FootballPromotionNextNode(FootballPromotionEntity entity, int startX, int startY) {
        this.promotionEntity = entity;
        this.startX = startX;
        this.startY = startY;
    }

    @SerializedName("promotionEntity")
    public FootballPromotionEntity promotionEntity;
    @SerializedName("startX")
    public int startX;
    @SerializedName("startY")
    public int startY;
}
