/*
 * Gson-mapped football player ability profile in which the short JSON keys att, cre, def, tac and
 * tec land in longer field names. All values are Strings, including the ratings. textOrDash and
 * parsePercentage turn such Strings into display text or a fraction, and toString labels values
 * with the JSON key names rather than the field names.
 */
package com.cydetra.moduledata.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 球员能力
 */

public class FootballPlayerAbility {
    @SerializedName("advantages")
    public String advantages;//优势
    @SerializedName("att")
    public String attack;//攻击
    @SerializedName("cre")
    public String creativity;//创意
    @SerializedName("def")
    public String defense;//防守
    @SerializedName("positions")
    public String positions;//场上位置
    @SerializedName("statisticsTime")
    public String statisticsTime;//统计时间
    @SerializedName("tac")
    public String tactics;//战术
    @SerializedName("tec")
    public String technique;//技术
    @SerializedName("weaknesses")
    public String weaknesses;//弱点

    /**
     * Uses only its argument, not the instance fields: null or empty becomes "-", anything else is
     * returned as given.
     */
    public String textOrDash(String value) {
        if(!TextUtils.isEmpty(value)) {
            return value;
        } else {
            return "-";
        }
    }

    /**
     * Reads the text as a percentage and divides it by 100, e.g. "85" gives 0.85. Null or empty
     * gives 0, and non-numeric text makes Double.parseDouble throw NumberFormatException to the
     * caller.
     */
    public double parsePercentage(String value) {
        if(!TextUtils.isEmpty(value)) {
            double valueNum = Double.parseDouble(value);
            return valueNum/100;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "FootballPlayerAbility{" +
                "advantages='" + advantages + '\'' +
                ", att='" + attack + '\'' +
                ", cre='" + creativity + '\'' +
                ", def='" + defense + '\'' +
                ", positions='" + positions + '\'' +
                ", statisticsTime='" + statisticsTime + '\'' +
                ", tac='" + tactics + '\'' +
                ", tec='" + technique + '\'' +
                ", weaknesses='" + weaknesses + '\'' +
                '}';
    }
}
