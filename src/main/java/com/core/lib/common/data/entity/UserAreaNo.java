/*
 * Gson-mapped record of enName, price, stateCode and zhName. The fields are private with no
 * accessors, so only reflection, as Gson uses, reads or sets them.
 */
package com.core.lib.common.data.entity;

import com.google.gson.annotations.SerializedName;

public class UserAreaNo {

    @SerializedName("enName")
    private String enName;
    @SerializedName("price")
    private double price;
    @SerializedName("stateCode")
    private int stateCode;
    @SerializedName("zhName")
    private String zhName;
}
