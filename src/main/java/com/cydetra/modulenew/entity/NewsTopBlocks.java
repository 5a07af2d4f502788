/*
 * News item that always reports itself as top and takes its id from the JSON newsId key.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

public class NewsTopBlocks extends InfoNews {

    @Override
    public boolean isTop() {
        return true;
    }

    @Override
    public String getId() {
        return newsId;
    }

    @SerializedName("newsId")
    private String newsId;

}
