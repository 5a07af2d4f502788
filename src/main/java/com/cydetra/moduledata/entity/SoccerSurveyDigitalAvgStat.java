/*
 * Per-side averages for one match survey, covering both soccer and basketball in one class. The
 * soccer floats carry @SerializedName, while the basketball doubles do not and so map by field
 * name. Whichever sport's keys are absent leave that sport's fields at 0.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoccerSurveyDigitalAvgStat implements Serializable {

    @SerializedName("yellow")
    public float yellow;

    @SerializedName("red")
    public float red;

    @SerializedName("goalKicks")
    public float goalKicks;

    @SerializedName("goal")
    public float goal;

    @SerializedName("cornerKicks")
    public float cornerKicks;

    @SerializedName("shotsOnGoal")
    public float shotsOnGoal;


    // 以下是篮球的数据

    public double threePointerMadeRate;

    public double freeThrowRate;

    public double fieldGoalMadeRate;

    //得分
    public double point;
    //盖帽
    public double blocks;
    //助攻
    public double assist;
    //抢断
    public double steals;
    //篮板
    public double rebound;
    //失误
    public double turnovers;
}
