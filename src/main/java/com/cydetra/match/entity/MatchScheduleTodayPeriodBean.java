/*
 * Holds one match's score breakdown as parsed by Gson. It carries up to ten numbered period
 * entries, each a MatchScheduleTodayPeriodItemBean, plus named totals such as normal time,
 * overtime, current, aggregated and penalties, each a MatchScheduleTodayPeriodItemScoreBean. The
 * @SerializedName keys are case-sensitive and differ from the field names, so the JSON must use
 * keys like "Period1" and "Normaltime". Any object field stays null when its key is absent. The
 * nested beans have normalizeTeams and normalizeScores to replace null team values after parsing.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 今日赛程 / 分比分
 * */
public class MatchScheduleTodayPeriodBean {
    /**
     * matchId is a primitive long, so it reads 0 when the JSON omits it. It has no setter, so only
     * Gson or direct field access sets it.
     */
    @SerializedName("matchId")
    public long matchId;
    @SerializedName("Period1")
    public MatchScheduleTodayPeriodItemBean period1;
    @SerializedName("Period2")
    public MatchScheduleTodayPeriodItemBean period2;
    @SerializedName("Period3")
    public MatchScheduleTodayPeriodItemBean period3;
    @SerializedName("Period4")
    public MatchScheduleTodayPeriodItemBean period4;
    @SerializedName("Period5")
    public MatchScheduleTodayPeriodItemBean period5;
    @SerializedName("Period6")
    public MatchScheduleTodayPeriodItemBean period6;
    @SerializedName("Period7")
    public MatchScheduleTodayPeriodItemBean period7;
    @SerializedName("Period8")
    public MatchScheduleTodayPeriodItemBean period8;
    @SerializedName("Period9")
    public MatchScheduleTodayPeriodItemBean period9;
    @SerializedName("Period10")
    public MatchScheduleTodayPeriodItemBean period10;
    @SerializedName("Normaltime")
    public MatchScheduleTodayPeriodItemScoreBean normalTime;
    @SerializedName("Overtime")
    public MatchScheduleTodayPeriodItemScoreBean overtime;
    @SerializedName("Current")
    public MatchScheduleTodayPeriodItemScoreBean current;
    @SerializedName("Aggregated")
    public MatchScheduleTodayPeriodItemScoreBean aggregated;
    /**
     * 点球大战
     * */
    @SerializedName("Penalties")
    public MatchScheduleTodayPeriodItemScoreBean penalties;
    @SerializedName("Extra1")
    public MatchScheduleTodayPeriodItemScoreBean extra1;
    /**
     * ot and pt are keys separate from Overtime and Normaltime, and Gson fills each only from its
     * own key. Neither constructor sets extra1, ot or pt, so they stay null unless assigned.
     */
    @SerializedName("ot")
    public MatchScheduleTodayPeriodItemScoreBean ot;
    @SerializedName("pt")
    public MatchScheduleTodayPeriodItemScoreBean pt;
    /**
     * The lower-case "penalty" key maps to a MatchScheduleTodayStatsResponseItemBean, which holds
     * host and guest yellow, red and corner counts. That is not a team1/team2 pair like
     * "Penalties" above. It has no setter and no constructor parameter.
     */
    @SerializedName("penalty")
    public MatchScheduleTodayStatsResponseItemBean penalty;

    /**
     * current is the only field with a getter; the other fields are read directly as public
     * fields.
     */
    public MatchScheduleTodayPeriodItemScoreBean getCurrent() {
        return current;
    }

    public void setAggregated(MatchScheduleTodayPeriodItemScoreBean aggregated) {
        this.aggregated = aggregated;
    }

    public void setCurrent(MatchScheduleTodayPeriodItemScoreBean current) {
        this.current = current;
    }

    public void setExtra1(MatchScheduleTodayPeriodItemScoreBean extra1) {
        this.extra1 = extra1;
    }

    public void setNormalTime(MatchScheduleTodayPeriodItemScoreBean normalTime) {
        this.normalTime = normalTime;
    }

    public void setOt(MatchScheduleTodayPeriodItemScoreBean ot) {
        this.ot = ot;
    }

    public void setOvertime(MatchScheduleTodayPeriodItemScoreBean overtime) {
        this.overtime = overtime;
    }

    public void setPenalties(MatchScheduleTodayPeriodItemScoreBean penalties) {
        this.penalties = penalties;
    }

    /**
     * Setters cover period1 to period10, while the twelve-argument constructor only accepts
     * periods one to seven. Periods eight to ten can therefore be filled only here or by Gson.
     */
    public void setPeriod1(MatchScheduleTodayPeriodItemBean period1) {
        this.period1 = period1;
    }

    public void setPeriod10(MatchScheduleTodayPeriodItemBean period10) {
        this.period10 = period10;
    }

    public void setPeriod2(MatchScheduleTodayPeriodItemBean period2) {
        this.period2 = period2;
    }

    public void setPeriod3(MatchScheduleTodayPeriodItemBean period3) {
        this.period3 = period3;
    }

    public void setPeriod4(MatchScheduleTodayPeriodItemBean period4) {
        this.period4 = period4;
    }

    public void setPeriod5(MatchScheduleTodayPeriodItemBean period5) {
        this.period5 = period5;
    }

    public void setPeriod6(MatchScheduleTodayPeriodItemBean period6) {
        this.period6 = period6;
    }

    public void setPeriod7(MatchScheduleTodayPeriodItemBean period7) {
        this.period7 = period7;
    }

    public void setPeriod8(MatchScheduleTodayPeriodItemBean period8) {
        this.period8 = period8;
    }

    public void setPeriod9(MatchScheduleTodayPeriodItemBean period9) {
        this.period9 = period9;
    }

    public void setPt(MatchScheduleTodayPeriodItemScoreBean pt) {
        this.pt = pt;
    }

    @Override
    public String toString() {
        // Labels use the JSON key names rather than the field names. The nested beans in this
        // package do not override toString, so each non-null entry prints as its class name and
        // hash code, and absent entries print as null.
        return "MatchScheduleTodayPeriodBean{" +
                "matchId=" + matchId +
                ", Period1=" + period1 +
                ", Period2=" + period2 +
                ", Period3=" + period3 +
                ", Period4=" + period4 +
                ", Period5=" + period5 +
                ", Period6=" + period6 +
                ", Period7=" + period7 +
                ", Period8=" + period8 +
                ", Period9=" + period9 +
                ", Period10=" + period10 +
                ", Normaltime=" + normalTime +
                ", Overtime=" + overtime +
                ", Current=" + current +
                ", Aggregated=" + aggregated +
                ", Extra1=" + extra1 +
                ", Penalties=" + penalties +
                ", ot=" + ot +
                ", pt=" + pt +
                ", penalty=" + penalty +
                '}';
    }

    /**
     * Parameter order differs from field order: overtime comes before current, aggregated and
     * penalties, and normalTime is last, so positional calls must follow this list. matchId,
     * period8 to period10, extra1, ot, pt and penalty are not parameters and keep their defaults.
     */
    public MatchScheduleTodayPeriodBean(MatchScheduleTodayPeriodItemBean period1, MatchScheduleTodayPeriodItemBean period2,
                                        MatchScheduleTodayPeriodItemBean period3, MatchScheduleTodayPeriodItemBean period4,
                                        MatchScheduleTodayPeriodItemBean period5, MatchScheduleTodayPeriodItemBean period6,
                                        MatchScheduleTodayPeriodItemBean period7, MatchScheduleTodayPeriodItemScoreBean overtime,
                                        MatchScheduleTodayPeriodItemScoreBean current, MatchScheduleTodayPeriodItemScoreBean aggregated,
                                        MatchScheduleTodayPeriodItemScoreBean penalties, MatchScheduleTodayPeriodItemScoreBean normalTime) {
        this.period1 = period1;
        this.period2 = period2;
        this.period3 = period3;
        this.period4 = period4;
        this.period5 = period5;
        this.period6 = period6;
        this.period7 = period7;
        this.overtime = overtime;
        this.current = current;
        this.aggregated = aggregated;
        this.penalties = penalties;
        this.normalTime=normalTime;
    }

    public MatchScheduleTodayPeriodBean() {
        // Delegates with twelve nulls, so a default instance has every object field null and
        // matchId 0. Gson can build through this constructor and then overwrite only the keys
        // present in the JSON.
        this(null,null,null,null,null,null,null,null,null,null,null,null);
    }
}
