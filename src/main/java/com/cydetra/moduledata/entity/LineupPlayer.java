/*
 * One player row for a lineup list adapter, parsed by Gson: names, photo, position, shirt number,
 * starter flag, match statistics and market value with unit. Statistics use boxed Integer and
 * Float, so a key missing from the JSON leaves null rather than 0, and callers must check for null
 * before unboxing. The ordering fields orderStatus, orderIndex and order can be changed after
 * parsing through their setters. itemType starts at 2 and is what getItemType reports to the
 * adapter.
 */
package com.cydetra.moduledata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class LineupPlayer implements MultiItemEntity {
    @SerializedName("age")
    public Integer age;
    @SerializedName("assist")
    public Integer assist;
    @SerializedName("cnAlias")
    public String cnAlias;
    @SerializedName("cnName")
    public String cnName;
    @SerializedName("enAlias")
    public String enAlias;
    @SerializedName("enName")
    public String enName;
    @SerializedName("goals")
    public Integer goals;
    @SerializedName("matches")
    public Integer matches;
    @SerializedName("passesPercent")
    public Float passesPercent;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("playerId")
    public Integer playerId;
    //位置
    @SerializedName("position")
    public String position;
    //球员综合能力指数
    @SerializedName("rating")
    public Float rating;
    @SerializedName("red")
    public Integer red;
    //球衣号码
    @SerializedName("shirtNumber")
    public String shirtNumber;
    //是否首发
    @SerializedName("started")
    public Integer started;
    @SerializedName("totalDuels")
    public Float totalDuels;
    @SerializedName("totalShots")
    public Float totalShots;
    @SerializedName("yellow")
    public Integer yellow;
    @SerializedName("minutesPlayed")
    public Integer minutesPlayed;
    @SerializedName("mvp")
    public Integer mvp;
    //身价
    @SerializedName("marketvalue")
    public Float marketValue;
    /**
     * The JSON keys "marketvalue" and "marketvalueUnit" differ in case from the field names, so
     * these annotations are what make the fields fill.
     */
    @SerializedName("marketvalueUnit")
    public String marketValueUnit;



    /**
     * The JSON key is "orderStatue" while the field is orderStatus; the annotation, not the field
     * name, decides which key is read.
     */
    @SerializedName("orderStatue")
    public int orderStatus;

    @SerializedName("orderIndex")
    public int orderIndex;

    public void setOrder(float order) {
        this.order = order;
    }

    /**
     * A float, unlike the int orderIndex; it is read from the "order" key and can be overwritten
     * through setOrder.
     */
    @SerializedName("order")
    public float order;

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    /**
     * Not annotated, so Gson would read it from an "itemType" key. The class has an implicit
     * no-argument constructor, so Gson runs this initializer and the value stays 2 when the key is
     * absent.
     */
    public int itemType = 2;
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The adapter picks this row's layout from the value returned here, 2 unless setItemType
     * changed it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getAssist() {
        return assist;
    }

    public String getCnName() {
        return cnName;
    }

    public Integer getGoals() {
        return goals;
    }

    public Float getMarketValue() {
        return marketValue;
    }

    public String getMarketValueUnit() {
        return marketValueUnit;
    }

    public Integer getMatches() {
        return matches;
    }


    public Integer getMinutesPlayed() {
        return minutesPlayed;
    }

    public Integer getMvp() {
        return mvp;
    }

    public float getOrder() {
        return order;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public Float getPassesPercent() {
        return passesPercent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public String getPosition() {
        return position;
    }

    public Float getRating() {
        return rating;
    }

    public Integer getRed() {
        return red;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    /**
     * A boxed Integer, null when the JSON omits it; nothing in this class maps its values to
     * starter or bench.
     */
    public Integer getStarted() {
        return started;
    }

    public Float getTotalDuels() {
        return totalDuels;
    }

    public Float getTotalShots() {
        return totalShots;
    }

    public Integer getYellow() {
        return yellow;
    }

    // 空实现
    public void setSortIndex(int index) {}
}
