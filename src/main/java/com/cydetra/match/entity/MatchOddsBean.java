/*
 * Gson model of one match's odds, where each numeric JSON key fills the matching typeN field with
 * a MatchOddsItemBean, and an absent key leaves that field null. Types 1, 2, 3, 121, 122 and 128
 * have getters, while 9 and 130 are reachable only through their public fields.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class MatchOddsBean {
    /**
     * Stays 0 when the JSON carries no matchId.
     */
    @SerializedName("matchId")
    public int matchId;

    @SerializedName("1")
    public MatchOddsItemBean type1;
    public MatchOddsItemBean getType1() {
        return type1;
    }

    @SerializedName("2")
    public MatchOddsItemBean type2;
    public MatchOddsItemBean getType2() {
        return type2;
    }

    @SerializedName("3")
    public MatchOddsItemBean type3;
    public MatchOddsItemBean getType3() {
        return type3;
    }

    @SerializedName("121")
    public MatchOddsItemBean type121;
    public MatchOddsItemBean getType121() {
        return type121;
    }

    @SerializedName("128")
    public MatchOddsItemBean type128;
    public MatchOddsItemBean getType128() {
        return type128;
    }

    @SerializedName("122")
    public MatchOddsItemBean type122;
    public MatchOddsItemBean getType122() {
        return type122;
    }

    @SerializedName("9")
    public MatchOddsItemBean type9;

    @SerializedName("130")
    public MatchOddsItemBean type130;

}
