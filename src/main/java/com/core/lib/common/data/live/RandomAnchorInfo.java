/*
 * Gson-bound anchor record: record, user and anchor ids, title, thumbnail, an integer league id, a
 * live flag kept as a string and a nested playUrl object of type AnchorRecordBean.RecordAddrBean.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class RandomAnchorInfo {

    @SerializedName("recordId")
    private String recordId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbUrl")
    private String thumbUrl;
    @SerializedName("leagueId")
    private int leagueId;
    @SerializedName("isLive")
    private String isLive;
    @SerializedName("playUrl")
    private AnchorRecordBean.RecordAddrBean playUrl;
}
