/*
 * One page of community posts, with the paging counters pageNum, totalPage, pageSize and
 * totalCount, as Gson fills them from the response.
 */
package com.cydetra.modulehome.entity;

import com.core.lib.common.data.entity.CommunityPost;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 主题评论列表
 */
public class TopicComment {

    @SerializedName("pageNum")
    public int pageNum;

    @SerializedName("totalPage")
    public int totalPage;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("totalCount")
    public int totalCount;

    @SerializedName("list")
    public List<CommunityPost> communityPosts;

    /**
     * Returns a fresh empty list when the list key was absent or null, so callers can loop without
     * a null check. Items added to that fresh list are not stored back in the field.
     */
    public List<CommunityPost> getCommunityPosts() {
        return communityPosts == null ? new ArrayList<>() : communityPosts;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
