/*
 * Holds one row of ranking data for local display in a multi-type list: a name, a logo, three
 * display values with an optional colour for the third, an order number and a page position.
 * getItemType returns type, so setType decides which layout the adapter uses for the row. Fields
 * are public and most also have a getter and setter. isCountry, teamId, status and statusIndex
 * start at 0, 0, 1 and 0.
 */
package com.cydetra.moduledata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Description：排行榜本地数据
 * <p>
 */
public class MatchLibRankDataModel implements MultiItemEntity {
    @SerializedName("index")
    public int index;

    @SerializedName("isCountry")
    public int isCountry = 0;
    @SerializedName("logo")
    public String logo;
    @SerializedName("name")
    public String name;
    @SerializedName("order")
    public float order;
    @SerializedName("pageIndex")
    public int pageIndex;
    @SerializedName("sportId")
    public int sportId;
    @SerializedName("teamId")
    public int teamId = 0;//默认0
    @SerializedName("value1")
    public String value1;
    @SerializedName("value2")
    public String value2;
    @SerializedName("value3")
    public String value3;
    /**
     * This is a boxed Integer, so unlike the int fields it stays null until it is set or parsed.
     */
    @SerializedName("value3Color")
    public Integer value3Color;
    @SerializedName("type")
    public int type;

    public int getIndex() {
        return index;
    }

    public int getIsCountry() {
        return isCountry;
    }


    /**
     * With no call to setType and no "type" key, this returns 0.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public float getOrder() {
        return order;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getSportId() {
        return sportId;
    }


    public int getStatusIndex() {
        return statusIndex;
    }

    /**
     * The JSON key is spelled "stataus", so parsed data sets status only under that exact key;
     * otherwise status keeps its start value 1.
     */
    @SerializedName("stataus")
    public int status = 1;

    public int getStatus() {
        return status;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public Integer getValue3Color() {
        return value3Color;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsCountry(int isCountry) {
        this.isCountry = isCountry;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setStatusIndex(int statusIndex) {
        this.statusIndex = statusIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public void setValue3Color(Integer value3Color) {
        this.value3Color = value3Color;
    }

    /**
     * Mapped from the key "statausIndex". It starts at 0 and is read through getStatusIndex above.
     */
    @SerializedName("statausIndex")
    public int statusIndex = 0;
}
