/*
 * Gson-mapped ranking row with team name and logo. point, prePoint, rank, rankChange and teamId
 * are all boxed Double, so absent keys give null and whole numbers arrive as doubles, e.g. 5
 * becomes 5.0.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class FifaRankData {

    @SerializedName("point")
    public Double point;
    @SerializedName("prePoint")
    public Double prePoint;
    @SerializedName("rank")
    public Double rank;
    @SerializedName("rankChange")
    public Double rankChange;
    @SerializedName("teamId")
    public Double teamId;
    @SerializedName("teamLogo")
    public String teamLogo;
    @SerializedName("teamName")
    public String teamName;
}
