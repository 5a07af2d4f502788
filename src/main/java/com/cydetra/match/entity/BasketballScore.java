/*
 * Gson-mapped basketball period scores, extending PushBean. The JSON keys are capitalised (Period1
 * to Period6, Current, Overtime), while periodType is lower-case, so each annotation must match
 * the payload's casing exactly.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class BasketballScore extends PushBean {

    /**
     * The numbered periods use MatchScheduleTodayPeriodItemBean, while Current and Overtime use
     * MatchScheduleTodayPeriodItemScoreBean, so the two kinds are not interchangeable.
     */
    @SerializedName("Period1")
    private MatchScheduleTodayPeriodItemBean period1;
    @SerializedName("Current")
    private MatchScheduleTodayPeriodItemScoreBean current;
    @SerializedName("Period2")
    private MatchScheduleTodayPeriodItemBean period2;
    @SerializedName("Period3")
    private MatchScheduleTodayPeriodItemBean period3;
    @SerializedName("Period4")
    private MatchScheduleTodayPeriodItemBean period4;
    /**
     * Gson fills Period5 and Period6, but no getter here exposes them.
     */
    @SerializedName("Period5")
    private MatchScheduleTodayPeriodItemBean period5;
    @SerializedName("Period6")
    private MatchScheduleTodayPeriodItemBean period6;
    @SerializedName("Overtime")
    private MatchScheduleTodayPeriodItemScoreBean overtime;

    @SerializedName("periodType")
    private int periodType;

    public MatchScheduleTodayPeriodItemScoreBean getCurrent() {
        return current;
    }

    public MatchScheduleTodayPeriodItemScoreBean getOvertime() {
        return overtime;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod1() {
        return period1;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod2() {
        return period2;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod3() {
        return period3;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod4() {
        return period4;
    }

    public int getPeriodType() {
        return periodType;
    }
}
