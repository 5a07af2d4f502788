/*
 * Holds one odds entry as Gson reads it. Most values are strings, with float forms of ovalue and
 * ovalue0, and slash strings that MatchListOddsResponseFunction rewrites in place for types 1 and
 * 121. The text getters pass raw values through DefaultV.defaultString, and toString dumps every
 * field for logging.
 */
package com.cydetra.match.entity;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

/**
 * With no no-arg constructor, Gson creates instances without running any constructor and fills
 * only the keys that are present, leaving the other fields null or zero.
 */
public class MatchOddsItemBean {
    @SerializedName("ovalue")
    public String ovalue;
    @SerializedName("ovalue0")
    public String ovalue0;
    @SerializedName("valueForType1")
    public String valueForType1;
    @SerializedName("value0ForType1")
    public String value0ForType1;
    @SerializedName("valueForType2")
    public String valueForType2;
    @SerializedName("value0ForType2")
    public String value0ForType2;

    /**
     * Not a constructor parameter, so an instance built through the constructor keeps oddsType at
     * 0 until it is assigned.
     */
    @SerializedName("oddsType")
    public int oddsType;

    /**
     * Stored alongside ovalue and never derived from it, and the same is true of ovalue0Num and
     * ovalue0.
     */
    @SerializedName("ovalueNum")
    public float ovalueNum;
    @SerializedName("typeId")
    public int typeId;
    @SerializedName("ovalue0Num")
    public float ovalue0Num;
    /**
     * MatchListOddsResponseFunction overwrites this for types 1 and 121, so its value depends on
     * whether the bean passed through that function.
     */
    @SerializedName("ovalueSlash")
    public String ovalueSlash;
    @SerializedName("ovalue0Slash")
    public String ovalue0Slash;
    @SerializedName("valueForTypeX")
    public String valueForTypeX;
    @SerializedName("value0ForTypeX")
    public String value0ForTypeX;

    /**
     * Kept as text rather than a boolean, and getActive returns it unchanged, possibly null.
     */
    @SerializedName("active")
    public String active;

    /**
     * Takes every field except oddsType, in the order listed; the many adjacent String parameters
     * make swapped arguments easy to miss.
     */
    public MatchOddsItemBean(String ovalue, String ovalue0,
                             String valueForType1, String value0ForType1,
                             String valueForType2, String value0ForType2,
                             float ovalueNum, int typeId,
                             float ovalue0Num,
                             String ovalueSlash, String ovalue0Slash,
                             String valueForTypeX, String value0ForTypeX,
                             String active) {
        this.ovalue = ovalue;
        this.ovalue0 = ovalue0;
        this.valueForType1 = valueForType1;
        this.value0ForType1 = value0ForType1;
        this.valueForType2 = valueForType2;
        this.value0ForType2 = value0ForType2;
        this.ovalueNum = ovalueNum;
        this.typeId = typeId;
        this.ovalue0Num = ovalue0Num;
        this.ovalueSlash = ovalueSlash;
        this.ovalue0Slash = ovalue0Slash;
        this.valueForTypeX = valueForTypeX;
        this.value0ForTypeX = value0ForTypeX;
        this.active = active;
    }

    public String getActive() {
        return this.active;
    }

    /**
     * Unlike reading the field, this goes through DefaultV.defaultString; ovalue0 and the slash
     * fields have no such getter.
     */
    public String getOvalueText() {
        return DefaultV.defaultString(ovalue);
    }

    public String getValueForType1Text() {
        return  DefaultV.defaultString(valueForType1);
    }

    public String getValueForType2Text() {
        return  DefaultV.defaultString(valueForType2);
    }

    /**
     * Prints null fields as the text null, so the output can be read even for a partly filled
     * bean.
     */
    @Override
    public String toString() {
        return "MatchOddsItemBean{" +
                "oddsType=" + oddsType +
                ", ovalue='" + ovalue + '\'' +
                ", ovalue0='" + ovalue0 + '\'' +
                ", valueForType1='" + valueForType1 + '\'' +
                ", value0ForType1='" + value0ForType1 + '\'' +
                ", valueForType2='" + valueForType2 + '\'' +
                ", value0ForType2='" + value0ForType2 + '\'' +
                ", valueForTypeX='" + valueForTypeX + '\'' +
                ", value0ForTypeX='" + value0ForTypeX + '\'' +
                ", ovalueNum=" + ovalueNum +
                ", ovalueSlash='" + ovalueSlash + '\'' +
                ", ovalue0Slash='" + ovalue0Slash + '\'' +
                ", typeId=" + typeId +
                ", ovalue0Num=" + ovalue0Num +
                ", active='" + active + '\'' +
                '}';
    }
}
