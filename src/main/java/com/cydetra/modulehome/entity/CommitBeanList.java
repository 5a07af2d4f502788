/*
 * Holds one page of comments bound by Gson: `list` carries the `CommitBean` items, and `pageNum`,
 * `totalPage` and `totalCount` describe paging. `pageSize` and `newsId` are bound from JSON but
 * have no getters here.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  评论列表实体
 */
public class CommitBeanList {

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("pageSize")
    private int pageSize;

    @SerializedName("newsId")
    private long newsId;

    @SerializedName("totalPage")
    private int totalPage;

    @SerializedName("list")
    private List<CommitBean> list;

    @SerializedName("pageNum")
    private int pageNum;

    public List<CommitBean> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
