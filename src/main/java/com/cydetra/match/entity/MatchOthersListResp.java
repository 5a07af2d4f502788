/*
 * Gson model holding a count and a list of MatchScoreItem; only the list can be read, and it is
 * null when the JSON lacks "matchList".
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchOthersListResp {

    @SerializedName("count")
    private int count;

    @SerializedName("matchList")
    private List<MatchScoreItem> matchList;

    public List<MatchScoreItem> getMatchList() {
        return this.matchList;
    }
}
