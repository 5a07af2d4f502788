/*
 * Abstract Gson base for a paged list response: one page of items plus totals, page size and page
 * number; list stays null if the JSON omits it.
 */
package com.core.lib.common.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class ResponseListBean<T>{
    @SerializedName("list")
    public List<T> list;
    @SerializedName("totalCount")
    public int totalCount;
    @SerializedName("totalPage")
    public int totalPage;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("pageNum")
    public int pageNum;
}
