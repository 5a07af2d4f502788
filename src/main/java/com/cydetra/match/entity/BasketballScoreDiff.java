/*
 * Gson-mapped score-difference data: the largest lead for each side, a period type and a list of
 * ScoreDiff entries. Gson fills every field by reflection, and the class declares no accessors.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BasketballScoreDiff {


    @SerializedName("maxLeadHost")
    private int maxLeadHost;
    @SerializedName("maxLeadGuest")
    private int maxLeadGuest;
    @SerializedName("periodType")
    private int periodType;
    @SerializedName("list")
    private List<ScoreDiff> scoreDiffs;


    public static class ScoreDiff {

        /**
         * The JSON key id maps to the long field scoreId.
         */
        @SerializedName("id")
        private long scoreId;
        @SerializedName("scores")
        private String scores;
        @SerializedName("diff")
        private int diff;
        @SerializedName("statusName")
        private String statusName;

    }
}
