/*
 * One page of ZhiBoData entries plus the paging counters pageNum, totalPage, pageSize and
 * totalCount, deserialized by Gson. liveList is read from the key list and stays null when that
 * key is absent.
 */
package com.cydetra.modulehome.entity;

import com.core.lib.common.data.live.ZhiBoData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZhiBoResp {
    @SerializedName("pageNum")
    public int pageNum;

    @SerializedName("totalPage")
    public int totalPage;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("totalCount")
    public int totalCount;

    @SerializedName("list")
    public List<ZhiBoData> liveList;
}
