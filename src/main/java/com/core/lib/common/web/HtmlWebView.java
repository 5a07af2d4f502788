/*
 * Loads an article body with a script appended that collects every img src and hooks each image's
 * click to this object, registered as "doc". Image clicks arrive in onImgClick and link
 * navigations in shouldOverrideUrlLoading. Both are forwarded to the single listener.
 */
package com.core.lib.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;

/**
 * Shows an article's HTML body. A click on an image reports TYPE_IMG with the image's index and
 * all image urls; a click on a link reports type 1 with the url instead of opening it here.
 */
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class HtmlWebView extends WebView {

    // Runs once after the body loads, so images added later get no handler. The urls are joined
    // with newlines and passed along with the clicked index.
    private static final String CLICK_JS = "<script>(function(){var a=document.getElementsByTagName('img'),s=[];"
            + "for(var i=0;i<a.length;i++){s.push(a[i].src);(function(n){a[n].onclick=function(){doc.onImgClick(n,s.join('\\n'));};})(i);}})();</script>";

    private OnElementClickListener listener;

    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "doc");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (listener != null) {
                    listener.onElementClick(request.getUrl().toString(), 1, 0, null);
                }
                // Returning true keeps the page from navigating even when no listener is set.
                return true;
            }
        });
    }

    public void setOnElementClick(OnElementClickListener listener) {
        this.listener = listener;
    }

    public void setDocHtml(HtmlParseData data) {
        loadDataWithBaseURL(null, data.html + CLICK_JS, "text/html", "utf-8", null);
    }

    @JavascriptInterface
    public void onImgClick(int index, String urls) {
        // Bridge calls arrive on a thread other than the UI thread, so the listener is run through
        // post.
        post(() -> {
            if (listener != null) {
                // The limit of -1 keeps empty trailing entries so that indexes still match the
                // images. For example, "a\n" splits to ["a", ""].
                String[] list = urls.split("\n", -1);
                listener.onElementClick(list[index], HtmlParseData.TYPE_IMG, index, Arrays.asList(list));
            }
        });
    }

    public void clearWebView() {
        // After destroy the view cannot be used again.
        removeJavascriptInterface("doc");
        destroy();
    }
}
