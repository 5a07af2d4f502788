/*
 * Holds an article title and its HTML body. The body field is visible to the package so that
 * HtmlWebView.setDocHtml can read it.
 */
package com.core.lib.common.web;

/**
 * 资讯正文：标题与 HTML 内容，交给 HtmlWebView 显示
 */
public class HtmlParseData {

    /** 点击的元素是图片 */
    public static final int TYPE_IMG = 2;

    private final String detailTitle;
    final String html;

    public HtmlParseData(String detailTitle, String html) {
        this.detailTitle = detailTitle;
        this.html = html;
    }

    public String getDetailTitle() {
        return detailTitle;
    }
}
