package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

/**
 *  封装了社区帖子的图片数据,便于解析和处理帖子图片相关响应
 */
public class CommunityPostImage {

    /**
     *  id
     */
    @SerializedName("id")
    public int id;

    /**
     *  帖子id
     */
    @SerializedName("postId")
    public String postId;

    /**
     *  帖子图片
     */
    @SerializedName("imgUrl")
    public String imgUrl;
}
