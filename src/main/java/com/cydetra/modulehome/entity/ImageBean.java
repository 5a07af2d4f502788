/*
 * Holds one image inside an article. Only `imgUrl` is exposed, and `ArticleBean.getFirstImageUrl`
 * reads the first entry's `imgUrl` as its last fallback.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

/**
 *   资讯内容里面的图片
 */
public class ImageBean {

    /**
     *  图片描述
     */
    @SerializedName("content")
    private String content;

    /**
     *  资讯ID
     */
    @SerializedName("newsId")
    private String newsId;

    @SerializedName("imgUrl")
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
