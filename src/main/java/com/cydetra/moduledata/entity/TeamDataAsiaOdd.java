/*
 * One row of asia odds statistics for a team: counts under drawAsia, noneAsia, overAsia and
 * underAsia, each with a matching Num field, plus a match size, a host/guest type and a recent
 * array. It extends the empty TeamDataBase, is kept by @Keep, and every field has a plain getter
 * and setter.
 */
package com.cydetra.moduledata.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TeamDataAsiaOdd extends TeamDataBase {

    /**
     * Each pair, such as drawAsia and drawAsiaNum, is stored separately; the class never derives
     * one from the other or checks them against matchSize.
     */
    public int getDrawAsia() {
        return drawAsia;
    }

    public int getDrawAsiaNum() {
        return drawAsiaNum;
    }

    public int getHostGuestType() {
        return hostGuestType;
    }

    public int getMatchSize() {
        return matchSize;
    }

    public int getNoneAsia() {
        return noneAsia;
    }

    public int getNoneAsiaNum() {
        return noneAsiaNum;
    }

    public int getOverAsia() {
        return overAsia;
    }

    public int getOverAsiaNum() {
        return overAsiaNum;
    }

    /**
     * Returns the array itself, so writing into it changes this object; it is null when recentList
     * is absent from the JSON.
     */
    public int[] getRecentList() {
        return recentList;
    }

    public int getUnderAsia() {
        return underAsia;
    }

    public int getUnderAsiaNum() {
        return underAsiaNum;
    }

    public void setDrawAsia(int drawAsia) {
        this.drawAsia = drawAsia;
    }

    public void setDrawAsiaNum(int drawAsiaNum) {
        this.drawAsiaNum = drawAsiaNum;
    }

    public void setHostGuestType(int hostGuestType) {
        this.hostGuestType = hostGuestType;
    }

    public void setMatchSize(int matchSize) {
        this.matchSize = matchSize;
    }

    public void setNoneAsia(int noneAsia) {
        this.noneAsia = noneAsia;
    }

    public void setNoneAsiaNum(int noneAsiaNum) {
        this.noneAsiaNum = noneAsiaNum;
    }

    public void setOverAsia(int overAsia) {
        this.overAsia = overAsia;
    }

    public void setOverAsiaNum(int overAsiaNum) {
        this.overAsiaNum = overAsiaNum;
    }

    /**
     * Stores the caller's array without copying, so later edits by the caller show up here.
     */
    public void setRecentList(int[] recentList) {
        this.recentList = recentList;
    }

    public void setUnderAsia(int underAsia) {
        this.underAsia = underAsia;
    }

    public void setUnderAsiaNum(int underAsiaNum) {
        this.underAsiaNum = underAsiaNum;
    }

    /**
     * Every count defaults to 0 when missing, so a row with no data looks the same as one whose
     * counts are all really zero.
     */
    @SerializedName("drawAsia")
    public int drawAsia;
    @SerializedName("drawAsiaNum")
    public int drawAsiaNum;
    @SerializedName("hostGuestType")
    public int hostGuestType;
    @SerializedName("matchSize")
    public int matchSize;
    @SerializedName("noneAsia")
    public int noneAsia;
    @SerializedName("noneAsiaNum")
    public int noneAsiaNum;
    @SerializedName("overAsia")
    public int overAsia;
    @SerializedName("overAsiaNum")
    public int overAsiaNum;
    @SerializedName("recentList")
    public int[] recentList;
    @SerializedName("underAsia")
    public int underAsia;
    @SerializedName("underAsiaNum")
    public int underAsiaNum;
}
