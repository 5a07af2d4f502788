/*
 * Holds a team's tally of matches by the pair of first-half and second-half results, parsed by
 * Gson from same-named JSON keys and kept intact by @Keep. The nine pair fields are plain counts
 * beside matchSize, and the accessors read and write them without computing anything.
 */
package com.cydetra.moduledata.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * matchSize 比赛数量
 * hostGuestType 主客类型
 * winAndDraw 上半场赢下半场平的数量
 * winAndWin 上半场赢下半场赢的数量
 * winAndLose 上半场赢下半场输的数量
 * drawAndWin 上半场平下半场赢的数量
 * drawAndDraw 上半场平下半场平的数量
 * drawAndLose 上半场平下半场输的数量
 * loseAndWin 上半场输下半场赢的数量
 * loseAndDraw 上半场输下半场平的数量
 * loseAndLose 上半场输下半场输的数量
 */
@Keep
public class TeamDataHalfFull extends TeamDataBase {
    /**
     * The number of matches counted. Nothing here makes the nine pair counts add up to it, and
     * each one defaults to 0 when its key is absent.
     */
    @SerializedName("matchSize")
    public int matchSize;
    @SerializedName("hostGuestType")
    public int hostGuestType;
    /**
     * Field names give the first half, then the second half. winAndLose counts matches won in the
     * first half and lost in the second, and loseAndWin counts the reverse, so the two must not be
     * swapped.
     */
    @SerializedName("winAndWin")
    public int winAndWin;
    /**
     * The fields are declared in a different order from the header list, and the accessors below
     * are alphabetical. The JSON keys decide which value lands in which field, not the declaration
     * order.
     */
    @SerializedName("winAndDraw")
    public int winAndDraw;
    @SerializedName("winAndLose")
    public int winAndLose;
    @SerializedName("drawAndWin")
    public int drawAndWin;
    @SerializedName("drawAndDraw")
    public int drawAndDraw;
    @SerializedName("drawAndLose")
    public int drawAndLose;
    @SerializedName("loseAndWin")
    public int loseAndWin;
    @SerializedName("loseAndDraw")
    public int loseAndDraw;
    @SerializedName("loseAndLose")
    public int loseAndLose;

    public int getDrawAndDraw() {
        return drawAndDraw;
    }

    public int getDrawAndLose() {
        return drawAndLose;
    }

    public int getDrawAndWin() {
        return drawAndWin;
    }

    public int getHostGuestType() {
        return hostGuestType;
    }

    public int getLoseAndDraw() {
        return loseAndDraw;
    }

    public int getLoseAndLose() {
        return loseAndLose;
    }

    public int getLoseAndWin() {
        return loseAndWin;
    }

    public int getMatchSize() {
        return matchSize;
    }

    public int getWinAndDraw() {
        return winAndDraw;
    }

    public int getWinAndLose() {
        return winAndLose;
    }

    public int getWinAndWin() {
        return winAndWin;
    }

    public void setDrawAndDraw(int drawAndDraw) {
        this.drawAndDraw = drawAndDraw;
    }

    public void setDrawAndLose(int drawAndLose) {
        this.drawAndLose = drawAndLose;
    }

    public void setDrawAndWin(int drawAndWin) {
        this.drawAndWin = drawAndWin;
    }

    public void setHostGuestType(int hostGuestType) {
        this.hostGuestType = hostGuestType;
    }

    public void setLoseAndDraw(int loseAndDraw) {
        this.loseAndDraw = loseAndDraw;
    }

    public void setLoseAndLose(int loseAndLose) {
        this.loseAndLose = loseAndLose;
    }

    public void setLoseAndWin(int loseAndWin) {
        this.loseAndWin = loseAndWin;
    }

    public void setMatchSize(int matchSize) {
        this.matchSize = matchSize;
    }

    public void setWinAndDraw(int winAndDraw) {
        this.winAndDraw = winAndDraw;
    }

    public void setWinAndLose(int winAndLose) {
        this.winAndLose = winAndLose;
    }

    public void setWinAndWin(int winAndWin) {
        this.winAndWin = winAndWin;
    }
}
