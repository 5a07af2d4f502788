/*
 * Groups a receptKey, idTag, sportType, qttName and matchId for a single match. The fields are
 * private with no accessors, so only reflection such as Gson's fills or reads them. matchId is a
 * long here, unlike PushBean's int.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

/**
 * 单个赛事类
 */
public class SingleMatch {


    @SerializedName("receptKey")
    private String receptKey;
    @SerializedName("idTag")
    private String idTag;
    @SerializedName("sportType")
    private int sportType;
    @SerializedName("qttName")
    private String qttName;
    @SerializedName("matchId")
    private long matchId;
}
