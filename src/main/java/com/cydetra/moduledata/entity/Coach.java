/*
 * Gson-mapped, Serializable coach profile: Chinese and English names and aliases, nationality,
 * picture URL, start text and win rate. age is a boxed Integer, so getAge returns null when the
 * key is absent, while coachId and winRate default to 0. Getters cover only some fields; the
 * aliases, enName and coachId are read through the public fields.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coach implements Serializable {
    @SerializedName("age")
    public Integer age;
    @SerializedName("cnAlias")
    public String cnAlias;
    @SerializedName("cnName")
    public String cnName;
    @SerializedName("coachId")
    public int coachId;
    @SerializedName("enAlias")
    public String enAlias;
    @SerializedName("enName")
    public String enName;
    @SerializedName("nationality")
    public String nationality;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("start")
    public String start;
    @SerializedName("winRate")
    public float winRate;

    public Integer getAge() {
        return age;
    }

    public String getCnName() {
        return cnName;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStart() {
        return start;
    }

    public float getWinRate() {
        return winRate;
    }

}
