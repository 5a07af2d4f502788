/*
 * Holds one team's win, draw and lost counts together with its ids, names, logo and sport,
 * deserialized by Gson. The fields are public, but getSportId returns a different value from
 * reading sportId directly when it is 0.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

public class Teams {
    @SerializedName("draw")
    public int draw;
    @SerializedName("enTeamName")
    public String enTeamName;
    @SerializedName("lost")
    public int lost;
    @SerializedName("sportId")
    public int sportId;
    @SerializedName("teamId")
    public int teamId;
    @SerializedName("teamLogo")
    public String teamLogo;
    @SerializedName("teamName")
    public String teamName;
    @SerializedName("win")
    public int win;

    public int getDraw() {
        return draw;
    }

    public String getEnTeamName() {
        return enTeamName;
    }

    public int getLost() {
        return lost;
    }

    /**
     * A sportId of 0 is reported as 1. That is also the value the int field keeps when the JSON
     * has no sportId key. Any other value, for example 2, is returned unchanged.
     */
    public int getSportId() {
        return sportId == 0 ? 1 : sportId;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getWin() {
        return win;
    }
}
