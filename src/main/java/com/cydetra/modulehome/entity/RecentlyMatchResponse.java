/*
 * Gson maps the key count to matchCount and matchList to a list of RecentlyMatchData; matchList
 * stays null if the key is absent.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 最近比赛响应体
 */
public class RecentlyMatchResponse {

    @SerializedName(value = "count")
    public int matchCount;

    @SerializedName(value = "matchList")
    public List<RecentlyMatchData> matchList;

}
