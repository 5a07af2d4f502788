package com.cydetra.moduledata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * playerId	int	球员Id
 * teamId	int	球队Id
 * matchId	int	比赛ID
 * name	string	球员姓名
 * position	string	球员位置
 * nationality	string	国籍
 * height	string	身高
 * weight	string	体重
 * ballAge	int	球龄
 * winRate	string	胜率
 * age	string	年龄
 * shirtNumber	string	球衣号码
 * positionOften	string	常用位置
 * picUrl	string	头像地址
 * rating	string	评分
 * started	string	主力替补
 */
public class TeamDataBasketPlayer implements MultiItemEntity {

    /**
     * Int fields stay 0 when the key is missing, so 0 cannot be told apart from an absent id.
     */
    @SerializedName("playerId")
    public int playerId;
    @SerializedName("teamId")
    public int teamId;
    @SerializedName("matchId")
    public int matchId;
    @SerializedName("name")
    public String name;
    @SerializedName("position")
    public String position;
    @SerializedName("nationality")
    public String nationality;
    @SerializedName("height")
    public String height;
    @SerializedName("weight")
    public String weight;
    @SerializedName("ballAge")
    public int ballAge;
    @SerializedName("winRate")
    public String winRate;
    @SerializedName("age")
    public String age;
    @SerializedName("shirtNumber")
    public String shirtNumber;
    @SerializedName("positionOften")
    public String positionOften;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("rating")
    public String rating;
    @SerializedName("started")
    public String started;
    /**
     * Mapped from the response like the other fields but has no getter and is absent from the
     * field list above.
     */
    @SerializedName("msg")
    public String msg;

    public int itemType = 2;

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getAge() {
        return age;
    }

    public int getBallAge() {
        return ballAge;
    }

    public String getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPosition() {
        return position;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getWeight() {
        return weight;
    }
}
