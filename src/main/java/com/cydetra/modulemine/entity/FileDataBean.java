/*
 * Gson model holding an image URL and path; only the URL has a getter.
 */
package com.cydetra.modulemine.entity;

import com.google.gson.annotations.SerializedName;

public class FileDataBean {

    @SerializedName("imgUrl")
    private String  imgUrl; //图片url
    @SerializedName("imgPath")
    private String imgPath;  //图片路径

    public String getImgUrl() {
        return imgUrl;
    }
}
