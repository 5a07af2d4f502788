/*
 * Activity version of the refresh base. It attaches header and footer views to a
 * SmartRefreshLayout supplied by the subclass and forwards pull-down and pull-up to onRefreshData
 * and onLoadMoreData. Nothing is wired until setupRefresh is called. Every helper is a no-op while
 * getSmartRefreshLayout returns null, which is the default. The enable, stop and footer-text
 * helpers all act on that same layout.
 */
package com.core.lib.common.base;

import androidx.annotation.NonNull;

import com.core.lib.common.widget.recycler.CustomClassicsFooter;
import com.core.lib.common.widget.recycler.CustomClassicsHeader;
import com.core.lib.utils.DynamicTimeFormat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 带刷新的基类
 */
public abstract class BaseRefreshActivity extends SystemBarActivity {

    public void setupRefresh() {
        // Header and footer are set only when the factory methods return non-null. Overriding a
        // factory to return null keeps whatever the layout already has.
        if (getSmartRefreshLayout() != null) {
            RefreshHeader header = createRefreshHeader();
            if (header != null) {
                getSmartRefreshLayout().setRefreshHeader(header);
            }
            RefreshFooter footer = createRefreshFooter();
            if (footer != null) {
                getSmartRefreshLayout().setRefreshFooter(footer);
            }
            // Both listeners call the empty hooks below. Ending the matching animation afterwards
            // needs stopRefresh or stopLoadMore.
            getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    onRefreshData();
                }
            });
            getSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    onLoadMoreData();
                }
            });
        }
    }

    public void onRefreshData() {
    }

    public void onLoadMoreData() {
    }

    public void setFooterNoMoreDataMsg(String text) {
        // A null text is ignored, and the message is applied only when the footer is a
        // CustomClassicsFooter.
        if (getSmartRefreshLayout() != null && text != null) {
            RefreshFooter refreshFooter = getSmartRefreshLayout().getRefreshFooter();
            if (refreshFooter != null && refreshFooter instanceof CustomClassicsFooter) {
                ((CustomClassicsFooter) refreshFooter).setTextNothing(text);
            }
        }
    }

    public void stopRefresh() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().finishRefresh();
        }
    }

    public void stopLoadMore() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().finishLoadMore();
        }
    }

    public void enableAutoLoadMore(boolean enable) {
        if (getSmartRefreshLayout() != null)
            getSmartRefreshLayout().setEnableAutoLoadMore(enable);
    }

    public void enableLoadMore(boolean enable) {
        if (getSmartRefreshLayout() != null)
            getSmartRefreshLayout().setEnableLoadMore(enable);
    }

    public void enableRefresh(boolean enabled) {
        if (getSmartRefreshLayout() != null)
            getSmartRefreshLayout().setEnableRefresh(enabled);
    }

    /**
     * 自定义刷新头部
     */
    public RefreshHeader createRefreshHeader() {
        return new CustomClassicsHeader(getContext()).setEnableLastTime(false).setTimeFormat(new DynamicTimeFormat("更新于 %s"));
    }

    /**
     * 自定义刷新尾部
     */
    public RefreshFooter createRefreshFooter() {
        // Uses the activity itself as the footer's context.
        return new CustomClassicsFooter(this);
    }


    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }


}
