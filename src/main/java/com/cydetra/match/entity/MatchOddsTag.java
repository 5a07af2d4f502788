/*
 * Gson model of one odds tag: a match id kept as a string, an odd type, one value and two per-type
 * values. The fields are private, so the text getters and setters are the only access, and matchId
 * can be set but not read.
 */
package com.cydetra.match.entity;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class MatchOddsTag {

    @SerializedName("matchId")
    private String matchId;
    @SerializedName("oddType")
    private int oddType;
    @SerializedName("value")
    private String value;
    @SerializedName("valueForType1")
    private String valueForType1;
    @SerializedName("valueForType2")
    private String valueForType2;

    public int getOddType() {
        return oddType;
    }

    /**
     * Each text getter returns its raw field through DefaultV.defaultString rather than returning
     * it directly.
     */
    public String getValueText() {
        return  DefaultV.defaultString(value);
    }

    public String getValueForType1Text() {
        return  DefaultV.defaultString(valueForType1);
    }

    public String getValueForType2Text() {
        return  DefaultV.defaultString(valueForType2);
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setOddType(int oddType) {
        this.oddType = oddType;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueForType1(String valueForType1) {
        this.valueForType1 = valueForType1;
    }

    public void setValueForType2(String valueForType2) {
        this.valueForType2 = valueForType2;
    }
}
