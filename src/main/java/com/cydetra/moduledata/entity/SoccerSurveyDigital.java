/*
 * Bundles a match survey: finished and total counts, three odds summaries of one shared type, and
 * one average-stat block for each side. No field carries @SerializedName, so any JSON mapping goes
 * by field name.
 */
package com.cydetra.moduledata.entity;

import java.io.Serializable;

public class SoccerSurveyDigital implements Serializable {

    public int finishNum;

    public int totalNum;

    /**
     * 欧赔数据
     */
    public CommonSurveyDigitalOddStat euroOddStat;

    /**
     * 大小球概览
     */
    public CommonSurveyDigitalOddStat dxOddStat;

    /**
     * 亚盘数据
     */

    public CommonSurveyDigitalOddStat asiaOddStat;

    /**
     * 主队信息
     */

    public SoccerSurveyDigitalAvgStat hostAvgStat;

    public SoccerSurveyDigitalAvgStat guestAvgStat;
}
