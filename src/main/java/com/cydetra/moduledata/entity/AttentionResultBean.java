/*
 * Gson-mapped, Serializable result holding a boolean flag and two int counts, num and maxNum.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttentionResultBean implements Serializable {
    @SerializedName("flag")
    private boolean flag;
    @SerializedName("maxNum")
    private int maxNum;
    @SerializedName("num")
    private int num;
}
