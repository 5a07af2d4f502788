/*
 * Holds one team's corner-kick distribution, filled by Gson from JSON keys that match the field
 * names; @Keep stops a code shrinker from renaming or removing the class. Each count field is a
 * bucket of matches grouped by corner total, and the getters and setters only read and write those
 * fields.
 */
package com.cydetra.moduledata.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * matchSize 比赛数量
 * hostGuestType 主客类型
 * corner8 角球数为 8 的数量
 * corner9 角球数为 9 的数量
 * corner10 角球数为 10 的数量
 * corner11 角球数为 11 的数量
 * cornerMoreOrEqual12 角球数≥12 的数量
 * cornerLessOrEqual7 角球数≤7 的数量
 */
@Keep
public class TeamDataCorner extends TeamDataBase {

    /**
     * The number of matches the buckets cover. Nothing here checks that the six buckets add up to
     * it, and a missing key leaves it at 0, so check for zero before dividing by it.
     */
    @SerializedName("matchSize")
    public int matchSize;
    @SerializedName("hostGuestType")
    public int hostGuestType;
    @SerializedName("corner8")
    public int corner8;
    @SerializedName("corner9")
    public int corner9;
    @SerializedName("corner10")
    public int corner10;
    @SerializedName("corner11")
    public int corner11;
    /**
     * Open-ended top bucket: a match with 13 corners is counted here, not in a single-value field.
     * Together with cornerLessOrEqual7, it means every corner total has a bucket.
     */
    @SerializedName("cornerMoreOrEqual12")
    public int cornerMoreOrEqual12;
    @SerializedName("cornerLessOrEqual7")
    public int cornerLessOrEqual7;

    public int getCorner10() {
        return corner10;
    }

    public int getCorner11() {
        return corner11;
    }

    public int getCorner8() {
        return corner8;
    }

    public int getCorner9() {
        return corner9;
    }

    public int getCornerLessOrEqual7() {
        return cornerLessOrEqual7;
    }

    public int getCornerMoreOrEqual12() {
        return cornerMoreOrEqual12;
    }

    public int getHostGuestType() {
        return hostGuestType;
    }

    public int getMatchSize() {
        return matchSize;
    }

    public void setCorner10(int corner10) {
        this.corner10 = corner10;
    }

    public void setCorner11(int corner11) {
        this.corner11 = corner11;
    }

    public void setCorner8(int corner8) {
        this.corner8 = corner8;
    }

    public void setCorner9(int corner9) {
        this.corner9 = corner9;
    }

    public void setCornerLessOrEqual7(int cornerLessOrEqual7) {
        this.cornerLessOrEqual7 = cornerLessOrEqual7;
    }

    public void setCornerMoreOrEqual12(int cornerMoreOrEqual12) {
        this.cornerMoreOrEqual12 = cornerMoreOrEqual12;
    }

    public void setHostGuestType(int hostGuestType) {
        this.hostGuestType = hostGuestType;
    }

    public void setMatchSize(int matchSize) {
        this.matchSize = matchSize;
    }
}
