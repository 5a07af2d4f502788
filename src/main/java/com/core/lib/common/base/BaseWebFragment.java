/*
 * Fragment that shows a WebView inside a pull-to-refresh layout. initView finds the views and
 * attaches both web clients, initData loads the url from the arguments, and a pull calls
 * onRefreshData to reload. Page start and finish events show and hide the loading state and end
 * the refresh. Subclasses change behaviour through isRefreshEnabled, shouldOverrideUrlLoading and
 * onShowFileChooser.
 */
package com.core.lib.common.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.cydetra.lib_common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 网页页面：加载参数 "KEY_WEB_URL" 给出的地址，可下拉刷新重新加载
 */
public class BaseWebFragment extends BaseRefreshFragment {
    public WebView webView;
    public SmartRefreshLayout smartRefreshLayout;
    public PlaceholderView placeholderView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        webView = findView(R.id.webView);
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        placeholderView = findView(R.id.placeholder);
        initRefreshView();
        enableRefresh(isRefreshEnabled());
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is off by default in WebView, so pages that use localStorage need this.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false, as the default does, lets the WebView load the url itself.
                return BaseWebFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showPageLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ending the refresh here means a pull that reloads the page stops spinning only
                // once the page has finished.
                hidePageLoading();
                stopRefresh();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                BaseWebFragment.this.onShowFileChooser(view, filePathCallback);
                // Returning true tells WebView that this class owns the callback, which then must
                // be called once, even with null, or the page never gets an answer.
                return true;
            }
        });
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void initData() {
        // Without arguments or a url nothing is loaded and the view stays blank.
        if (getArguments() != null && getArguments().getString("KEY_WEB_URL") != null) {
            webView.loadUrl(getArguments().getString("KEY_WEB_URL"));
        }
    }

    @Override
    public void onRefreshData() {
        webView.reload();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * No chooser by default: the page gets no files.
     */
    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback) {
        filePathCallback.onReceiveValue(null);
    }
}
