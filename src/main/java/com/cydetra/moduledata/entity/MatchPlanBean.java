/*
 * Maps one scheduled match from JSON through Gson. It holds host and guest team ids, logos, names
 * and int scores, the match id and a long match time, round details, sport and status values, time
 * played, whether the user has booked the match, and a list of AnchorInfoBean entries. All fields
 * are private and no accessors are declared, so values are set and read only by reflection or
 * serialization.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance also writes anchorList, and that
 * list's elements must themselves be Serializable for the write to succeed.
 */
public class MatchPlanBean implements Serializable {
    
    /**
     * 客队Id
     */
    @SerializedName("guestTeamId")
    private int guestTeamId;
    
    /**
     * 客队LOGO
     */
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;
    
    /**
     * 客队名称
     */
    @SerializedName("guestTeamName")
    private String guestTeamName;
    
    /**
     * 客队比分
     */
    @SerializedName("guestTeamScore")
    private int guestTeamScore;
    
    /**
     * 主队Id
     */
    @SerializedName("hostTeamId")
    private int hostTeamId;
    
    /**
     * 主队Logo
     */
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    
    /**
     * 主队名称
     */
    @SerializedName("hostTeamName")
    private String hostTeamName;
    
    /**
     * 主队比分
     */
    @SerializedName("hostTeamScore")
    private int hostTeamScore;
    
    /**
     * 比赛Id
     */
    @SerializedName("matchId")
    private int matchId;
    
    /**
     * 比赛时间
     */
    @SerializedName("matchTime")
    private long matchTime;
    
    /**
     * 赛程轮次
     */
    @SerializedName("round")
    private String round;
    
    /**
     * 轮次类型
     */
    @SerializedName("roundType")
    private String roundType;
    
    /**
     * 运动项目Id
     */
    @SerializedName("sportId")
    private int sportId;
    
    /**
     * 比赛类型
     */
    @SerializedName("sportType")
    private int sportType;
    
    /**
     * 赛程状态
     */
    @SerializedName("status")
    private int status;
    
    /**
     * 状态码
     */
    @SerializedName("statusCode")
    private int statusCode;
    
    /**
     * 赛程状态名称
     */
    @SerializedName("statusName")
    private String statusName;
    
    /**
     * 当前比赛进行时间
     */
    @SerializedName("timePlayed")
    private int timePlayed;
    
    /**
     * 是否预约
     */
    @SerializedName("userIsAppointment")
    private boolean userIsAppointment;
    
    /**
     * 主播信息
     */
    @SerializedName("anchorList")
    private List<AnchorInfoBean> anchorList;
}
