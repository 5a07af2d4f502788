/*
 * Supplies BaseWebFragment with the fragment_web_nav layout and looks up that layout's web view,
 * refresh layout and progress bar by id through findView.
 */
package com.yb.ballworld.baselib.web;

import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cydetra.lib_common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * WebActivity 的网页内容页
 */
public class WebNavFragment extends BaseWebFragment {

    @Override
    public int getContentResID() {
        return R.layout.fragment_web_nav;
    }

    @Override
    public WebView getWebView() {
        // Each getter looks its view up again on every call; nothing is cached here.
        return findView(R.id.webView);
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return findView(R.id.smartRefreshLayout);
    }

    @Override
    public ProgressBar getProgressBar() {
        return findView(R.id.progressBar);
    }
}
