/*
 * Holds one news image URL plus its news id and text.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

public class InfoNewsImags {

    @SerializedName("newsId")
    private String newsId;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("content")
    private String content;

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * InfoNews uses this to wrap each split cover URL, leaving newsId and content null.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
