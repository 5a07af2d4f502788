/*
 * Gson model of a paged match list response: paging counts plus a list whose entries each map a
 * string key to a list of MatchScoreItem. Only the list has a getter.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class MatchListResp {
    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("pageNum")
    private int pageNum;

    @SerializedName("pageSize")
    private int pageSize;

    @SerializedName("totalPage")
    private int totalPage;

    /**
     * Gson leaves this null when the JSON has no "list" key, so getList can return null.
     */
    @SerializedName("list")
    private List<Map<String, List<MatchScoreItem>>> list;

    public List<Map<String, List<MatchScoreItem>>> getList() {
        return this.list;
    }
}
