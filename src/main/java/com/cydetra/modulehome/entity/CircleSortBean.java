/*
 * `Serializable` record of a circle's recommend status and sort value, both held as strings, keyed
 * by a long `circleId`. All three fields are private, with no accessors in this class.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CircleSortBean implements Serializable {

    @SerializedName("recommendStatus")
    private String recommendStatus;

    @SerializedName("sort")
    private String sort;

    @SerializedName("circleId")
    private long circleId;
}
