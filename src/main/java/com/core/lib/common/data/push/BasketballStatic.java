/*
 * Holds one push of basketball team statistics as paired host and guest values. These cover
 * rebounds, blocks, fouls, assists, steals, turnovers, shooting, free throws, possession and
 * points. Counts are ints and shooting rates are doubles. Gson fills them by reflection, so any
 * key absent from the payload leaves 0 or 0.0 rather than null. Most fields are public and read
 * directly.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class BasketballStatic extends PushBean {
    @SerializedName("hostRbnd")
    public int hostRbnd;//主队篮板
    @SerializedName("guestRbnd")
    public int guestRbnd;//客队篮板
    @SerializedName("hostBlckSht")
    public int hostBlckSht;//主队盖帽
    @SerializedName("guestBlckSht")
    public int guestBlckSht;//客队盖帽
    @SerializedName("hostFoul")
    public int hostFoul;//主队犯规
    @SerializedName("guestFoul")
    public int guestFoul;//客队犯规
    @SerializedName("hostAssist")
    public int hostAssist;//主队助攻
    @SerializedName("guestAssist")
    public int guestAssist;//客队助攻
    @SerializedName("hostSteal")
    public int hostSteal;//主队抢断
    @SerializedName("guestSteal")
    public int guestSteal;//客队抢断
    @SerializedName("hostTurnover")
    public int hostTurnover;//主队失误
    @SerializedName("guestTurnover")
    public int guestTurnover;//客队失误
    @SerializedName("hostThrow")
    public int hostThrow;//主队投篮
    @SerializedName("guestThrow")
    public int guestThrow;//客队投篮
    @SerializedName("hostThrowPoint")
    public int hostThrowPoint;//主队投篮得分
    @SerializedName("guestThrowPoint")
    public int guestThrowPoint;//客队投篮得分

    /**
     * Rates are stored exactly as received; this class does no scaling or rounding, so display
     * code decides the format.
     */
    @SerializedName("hostShtRt")
    public double hostShtRt;//主队投篮命中率
    @SerializedName("guestShtRt")
    public double guestShtRt;//客队投篮命中率
    /**
     * These private fields have no accessors in this class. Only reflection, as Gson uses, or code
     * inside the class reaches them.
     */
    @SerializedName("hostThrPnt")
    private int hostThrPnt;//主队三分命中
    @SerializedName("guestThrPnt")
    private int guestThrPnt;//客队三分命中
    @SerializedName("hostThrPntRt")
    public double hostThrPntRt;//主队三分命中率
    @SerializedName("guestThrPntRt")
    public double guestThrPntRt;//客队三分命中率
    @SerializedName("hostThrPntMade")
    public int hostThrPntMade;//主队三分投中
    @SerializedName("guestThrPntMade")
    public int guestThrPntMade;//客队三分投中
    @SerializedName("hostTwPnt")
    private int hostTwPnt;//主队两分命中
    @SerializedName("guestTwPnt")
    private int guestTwPnt;//客队两分命中
    @SerializedName("hostPnlty")
    private int hostPnlty;//主队罚球命中
    @SerializedName("guestPnlty")
    private int guestPnlty;//客队罚球命中
    @SerializedName("hostPnltyRt")
    private double hostPnltyRt;//主队罚球命中率
    @SerializedName("guestPnltyRt")
    private double guestPnltyRt;//客队罚球命中率

    @SerializedName("hostPnltyPoint")
    public int hostPnltyPoint;//主队罚球得分
    @SerializedName("guestPnltyPoint")
    public int guestPnltyPoint;//客队罚球得分
    @SerializedName("hostOffensiveRebound")
    public int hostOffensiveRebound;//主队前场篮板
    @SerializedName("guestOffensiveRebound")
    public int guestOffensiveRebound;//客队前场篮板
    @SerializedName("hostDefensiveRebound")
    public int hostDefensiveRebound;//主队后场篮板
    @SerializedName("guestDefensiveRebound")
    public int guestDefensiveRebound;//客队后场篮板
    /**
     * Possession rate is an int, unlike the double shooting rates.
     */
    @SerializedName("hostPossessionRate")
    public int hostPossessionRate;//主队持球率
    @SerializedName("guestPossessionRate")
    public int guestPossessionRate;//客队持球率
    /**
     * Plain strings held as sent, with no parsing.
     */
    @SerializedName("mqttName")
    private String mqttName;
    @SerializedName("time")
    private String time;


    @SerializedName("hostPoint")
    public int hostPoint;//主队得分
    @SerializedName("guestPoint")
    public int guestPoint;//客队得分


    /**
     * Assigns the inherited matchId exactly as PushBean does.
     */
    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
