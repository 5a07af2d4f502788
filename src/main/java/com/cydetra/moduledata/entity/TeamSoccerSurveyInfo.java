package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 球队基本信息
 */
public class TeamSoccerSurveyInfo implements Serializable {

    // 球队俱乐部总价值
    @SerializedName("teamValue")
    private double teamvalue;

    // 球队俱乐部总价值单位
    @SerializedName("teamValueUnit")
    private String teamvalueunit;

    // 转会收入值
    @SerializedName("transferIncomeValue")
    private float transferincomevalue;

    // 转会收入值单位
    @SerializedName("transferIncomeValueUnit")
    private String transferincomevalueunit;

    // 转会支出值
    @SerializedName("transferOutcomeValue")
    private float transferoutcomevalue;

    // 转会支出值单位
    @SerializedName("transferOutcomeValueUnit")
    private String transferoutcomevalueunit;

    // 成立年份
    @SerializedName("establishYear")
    private String establishyear;

    // 城市中文名称
    @SerializedName("cityCnName")
    private String citycnname;

    // 场馆中文名称
    @SerializedName("stadiumCnName")
    private String stadiumcnname;

    // 球场容量
    @SerializedName("stadiumCapacity")
    private Integer stadiumcapacity;

    // 教练中文名称
    @SerializedName("coachCnName")
    private String coachcnname;

    // 球员数
    @SerializedName("playerNum")
    private int playernum;

    // 世界排名
    @SerializedName("worldRank")
    private int worldrank;

    // 进最多球球员
    @SerializedName("mostGoalPlayed")
    private Mostgoalplayed mostgoalplayed;

    // 助攻最多球员
    @SerializedName("mostAssistPlayed")
    private Mostassistplayed mostassistplayed;

    // 出场最多球员
    @SerializedName("mostMatchesPlayed")
    private Mostmatchesplayed mostmatchesplayed;

    // 荣誉
    @SerializedName("historyHonor")
    private List<HistoryHonor> historyhonor;
}
