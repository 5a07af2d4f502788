/*
 * Adds the news page and top blocks to the inherited header fields, all parsed by Gson.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoHotList extends InfoHotHeaderData{


    @SerializedName("updateNum")
    private int updateNum;
    @SerializedName("news")
    private InfoNewsList news;
    @SerializedName("newsTopBlocks")
    private List<NewsTopBlocks> newsTopBlocks;


    public InfoNewsList getNews() {
        return news;
    }

    public List<NewsTopBlocks> getNewsTopBlocks() {
        return newsTopBlocks;
    }

    /**
     * Passes three nulls; Gson walks superclass fields too, so the inherited annotated keys are
     * still filled.
     */
    protected InfoHotList() {
        super(null, null, null);
    }
}
