/*
 * Wraps one view of schedule data: the current group and round, the names and ids of the previous
 * and next ones, and the list of matches. Only the match list has a getter; the navigation fields
 * are visible only through toString.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleMatchResponse {

    @SerializedName("lastGroupName")
    private String lastGroupName;

    @SerializedName("nextGroupId")
    private String nextGroupId;

    @SerializedName("currGroupName")
    private String currGroupName;

    @SerializedName("currRound")
    private String currRound;

    @SerializedName("lastRound")
    private String lastRound;

    @SerializedName("nextRound")
    private String nextRound;

    @SerializedName("currGroupId")
    private String currGroupId;

    @SerializedName("lastGroupId")
    private String lastGroupId;

    @SerializedName("nextGroupName")
    private String nextGroupName;

    @SerializedName("matches")
    private List<ScheduleMatch> matches;

    /**
     * Returns the list Gson built, not a copy, so edits by the caller change this response; it is
     * null when the JSON has no "matches" key.
     */
    public List<ScheduleMatch> getMatches() {
        return matches;
    }

    @Override
    public String toString() {
        // Prints every field, including the whole match list, with each element rendered by
        // ScheduleMatch.toString.
        return "ScheduleMatchResponse{" +
                "lastGroupName='" + lastGroupName + '\'' +
                ", nextGroupId='" + nextGroupId + '\'' +
                ", currGroupName='" + currGroupName + '\'' +
                ", currRound='" + currRound + '\'' +
                ", lastRound='" + lastRound + '\'' +
                ", nextRound='" + nextRound + '\'' +
                ", currGroupId='" + currGroupId + '\'' +
                ", lastGroupId='" + lastGroupId + '\'' +
                ", nextGroupName='" + nextGroupName + '\'' +
                ", matches=" + matches +
                '}';
    }
}
