/*
 * Holds one avatar option: its image URL, mapped from strImage, and a selection flag.
 */
package com.cydetra.modulemine.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 更换头像
 */
public class UserIconData {

    @SerializedName("strImage")
    private String imageUrl;
    /**
     * The implicit no-arg constructor runs this initializer, so the flag stays false when the JSON
     * omits isClick.
     */
    @SerializedName("isClick")
    private boolean isClick = false;


    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


}
