/*
 * Wraps the seasons list from a JSON response, and getSeasons returns it as parsed, null when the
 * key is missing.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;
import com.cydetra.match.entity.MatchLibSeason;

import java.util.List;

public class MatchLibSeasonResponse {
    @SerializedName("seasons")
    private List<MatchLibSeason> seasons;

    public List<MatchLibSeason> getSeasons() {
        return seasons;
    }
}
