/*
 * Holds one team's over/under tallies for a set of matches, filled by Gson from JSON keys equal to
 * the field names and kept from shrinking by @Keep. The counts and the recent list are plain
 * stored values, and no getter computes anything.
 */
package com.cydetra.moduledata.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * matchSize 比赛数量
 * hostGuestType 主客类型
 * overDxNum 大球数量
 * drawDxNum 走水数量
 * underDxNum 小球数量
 * noneDxNum 无大小球数量
 * recentList 近期数据
 */
@Keep
public class TeamDataDxOdd extends TeamDataBase {
    @SerializedName("matchSize")
    public int matchSize;
    @SerializedName("hostGuestType")
    public int hostGuestType;
    /**
     * overDxNum, drawDxNum, underDxNum and noneDxNum are separate counts, and nothing here keeps
     * their sum equal to matchSize.
     */
    @SerializedName("overDxNum")
    public int overDxNum;
    @SerializedName("drawDxNum")
    public int drawDxNum;
    @SerializedName("underDxNum")
    public int underDxNum;
    @SerializedName("noneDxNum")
    public int noneDxNum;
    /**
     * overDx3 and underDx2 are extra tallies not listed in the header comment; they are stored and
     * returned exactly as received.
     */
    @SerializedName("overDx3")
    public int overDx3;
    @SerializedName("underDx2")
    public int underDx2;
    /**
     * Null when the response omits the key. getRecentList returns this same array, so a caller
     * that writes into it also changes this object's data.
     */
    @SerializedName("recentList")
    public int[] recentList;

    public int getDrawDxNum() {
        return drawDxNum;
    }

    public int getHostGuestType() {
        return hostGuestType;
    }

    public int getMatchSize() {
        return matchSize;
    }

    public int getNoneDxNum() {
        return noneDxNum;
    }

    public int getOverDx3() {
        return overDx3;
    }

    public int getOverDxNum() {
        return overDxNum;
    }

    public int[] getRecentList() {
        return recentList;
    }

    public int getUnderDx2() {
        return underDx2;
    }

    public int getUnderDxNum() {
        return underDxNum;
    }

    public void setDrawDxNum(int drawDxNum) {
        this.drawDxNum = drawDxNum;
    }

    public void setHostGuestType(int hostGuestType) {
        this.hostGuestType = hostGuestType;
    }

    public void setMatchSize(int matchSize) {
        this.matchSize = matchSize;
    }

    public void setNoneDxNum(int noneDxNum) {
        this.noneDxNum = noneDxNum;
    }

    public void setOverDx3(int overDx3) {
        this.overDx3 = overDx3;
    }

    public void setOverDxNum(int overDxNum) {
        this.overDxNum = overDxNum;
    }

    public void setRecentList(int[] recentList) {
        this.recentList = recentList;
    }

    public void setUnderDx2(int underDx2) {
        this.underDx2 = underDx2;
    }

    public void setUnderDxNum(int underDxNum) {
        this.underDxNum = underDxNum;
    }
}
