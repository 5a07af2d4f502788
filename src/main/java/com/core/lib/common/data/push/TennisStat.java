/*
 * Gson-mapped tennis statistics push extending PushBean, carrying per-side serve and break figures
 * as plain ints plus an mqttName string. As with the other push beans, the private fields have no
 * accessors here and are filled by Gson reflection. The only method is the matchId setter.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class TennisStat extends PushBean {

    /**
     * 客队一发得分率
     */
    @SerializedName("guestFirstServeRate")
    private int guestFirstServeRate;

    /**
     * Carried as a raw string and not read or checked anywhere in this class.
     */
    @SerializedName("mqttName")
    private String mqttName;

    /**
     * 主队破发成功率
     */
    @SerializedName("hostBreakSuccessRate")
    private int hostBreakSuccessRate;

    /**
     * 主队双误
     */
    @SerializedName("hostDoubleHairMistake")
    private int hostDoubleHairMistake;

    /**
     * 主队一发进球率
     */
    @SerializedName("hostFirstServeRate")
    private int hostFirstServeRate;

    /**
     * 主队接发球得分
     */
    @SerializedName("hostServeCatchScore")
    private int hostServeCatchScore;

    /**
     * 主队发球直接得分
     */
    @SerializedName("hostServeDirectScore")
    private int hostServeDirectScore;

    /**
     * 主队破发得分
     */
    @SerializedName("hostBreakScore")
    private int hostBreakScore;

    /**
     * 客队接发球得分
     */
    @SerializedName("guestServeCatchScore")
    private int guestServeCatchScore;

    /**
     * 客队发球直接得分
     */
    @SerializedName("guestServeDirectScore")
    private int guestServeDirectScore;

    /**
     * 客队被破发次数
     */
    @SerializedName("guestBreakCount")
    private int guestBreakCount;

    /**
     * 客队破发成功率
     */
    @SerializedName("guestBreakSuccessRate")
    private int guestBreakSuccessRate;

    /**
     * 客队双误
     */
    @SerializedName("guestDoubleHairMistake")
    private int guestDoubleHairMistake;

    /**
     * 主队被破发
     */
    @SerializedName("hostServeScore")
    private int hostServeScore;

    /**
     * 客队被破发
     */
    @SerializedName("guestServeScore")
    private int guestServeScore;

    /**
     * The override only assigns the matchId field inherited from PushBean, the same body the other
     * push beans in this package use.
     */
    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
