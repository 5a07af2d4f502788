/*
 * Describes one entry in a football match event timeline, parsed by Gson from the annotated keys.
 * It holds the entry's status, team, timing, event type, pitch position and score text. The fields
 * are public, and getters and two setters wrap them.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class FootballMatchEventProgressList {

    @SerializedName("id")
    public int listItemId;//事件ID
    @SerializedName("statusCode")
    public int statusCode;//状态码
    @SerializedName("statusName")
    public String statusName;//状态名称
    @SerializedName("team")
    public int team;//所属球队
    @SerializedName("timePlayed")
    public int timePlayed;//比赛过程久
    @SerializedName("timeInjury")
    public int timeInjury;//伤停补值
    @SerializedName("typeId")
    public int typeId;//事件类型
    @SerializedName("typeName")
    public String typeName;//类型名称
    /**
     * Pitch coordinates are ints, so Gson rejects a fractional x or y such as 12.5.
     */
    @SerializedName("x")
    public int positionX;//X轴定位
    @SerializedName("y")
    public int positionY;//Y轴定位
    @SerializedName("phase")
    public String phase;//比赛进行阶段
    @SerializedName("scores")
    public String scores;//实时比分
    @SerializedName("subScore")
    public String subScore;
    /**
     * A missing xy key leaves 0, and setPositionXy lets a caller replace the value after parsing.
     */
    @SerializedName("xy")
    public int positionXy = 0;

    /**
     * Replaces the parsed timePlayed, which getTimePlayed then returns.
     */
    public void setTimePlayed(int timePlayed) {
        this.timePlayed = timePlayed;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setPositionXy(int positionXy) {
        this.positionXy = positionXy;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getTeam() {
        return team;
    }

    public int getTimePlayed() {
        return timePlayed;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionXy() {
        return positionXy;
    }

    public int getPositionY() {
        return positionY;
    }

}
