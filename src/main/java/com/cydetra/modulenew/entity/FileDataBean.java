/*
 * Holds an image URL, preview URL and path parsed by Gson; only imgUrl is exposed by a getter.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

public class FileDataBean {

    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("preImgUrl")
    private String preImgUrl;
    @SerializedName("imgPath")
    private String imgPath;

    public String getImgUrl() {
        return  imgUrl;
    }

    /**
     * Null fields print inside the quotes, e.g. imgPath='null'.
     */
    @Override
    public String toString() {
        return "FileDataBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", preImgUrl='" + preImgUrl + '\'' +
                ", imgPath='" + imgPath + '\'' +
                '}';
    }
}
