/*
 * Holds an article detail response bound by Gson: the current article in `news`, a list of
 * articles in `currentNews`, and parsed HTML data. `setHtmlParseData` stores the parsed data and
 * returns the same instance, so a caller can attach it and keep using the bean in one expression.
 */
package com.cydetra.modulehome.entity;

import com.core.lib.common.web.HtmlParseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleDetailBean {

    /**
     *  当前资讯
     */
    @SerializedName("news")
    private ArticleBean news;

    @SerializedName("currentNews")
    private List<ArticleBean> currentNews;

    /**
     *  html解析数据
     */
    @SerializedName("htmlParseData")
    private HtmlParseData htmlParseData;

    @SerializedName("empty")
    private boolean empty = false;

    public List<ArticleBean> getCurrentNews(){
        return currentNews;
    }

    public HtmlParseData getHtmlParseData() {
        return htmlParseData;
    }

    public ArticleBean getNews() {
        return news;
    }

    /**
     * Returns `this` to allow chaining, e.g. `detail.setHtmlParseData(data).getNews()`.
     */
    public ArticleDetailBean setHtmlParseData(HtmlParseData htmlParseData) {
        this.htmlParseData = htmlParseData;
        return this;
    }
}
