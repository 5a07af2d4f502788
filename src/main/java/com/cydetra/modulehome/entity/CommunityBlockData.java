/*
 * Holds a block-list response for one user bound by Gson: top-level user fields, plus a nested
 * `PageBean` with paging counters and the `CommunityBlockBean` entries.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunityBlockData {

    @SerializedName("headImgUrl")
    private String headImgUrl;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("page")
    private PageBean page;

    @SerializedName("userId")
    private int userId;

    /**
     * Declared static, so an instance is created without any enclosing `CommunityBlockData`. Its
     * fields are private, with no accessors here.
     */
    public static class PageBean {
        @SerializedName("pageSize")
        private int pageSize;

        @SerializedName("totalCount")
        private int totalCount;

        @SerializedName("pageNum")
        private int pageNum;

        @SerializedName("totalPage")
        private int totalPage;

        @SerializedName("list")
        private List<CommunityBlockBean> list;
    }
}
