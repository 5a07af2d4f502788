/*
 * Fragment base for pages with a SmartRefreshLayout. A subclass returns the layout from
 * getSmartRefreshLayout and calls initRefreshView, then receives pull-to-refresh in onRefreshData
 * and load-more in onLoadMoreData. The enable, stop, auto-load and footer-text helpers all act on
 * that layout and do nothing while it is null, which is the default. Header and footer come from
 * factory methods that subclasses can override.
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
 * 刷新的基类  带有刷新的一定继承这个 注意 SmartLayout 相关
 */
public abstract class BaseRefreshFragment extends BaseFragment {

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().finishRefresh();
        }
    }

    /**
     * 设置刷新
     *
     * @param enabled
     */
    public void enableRefresh(boolean enabled) {
        if (getSmartRefreshLayout() != null)
            getSmartRefreshLayout().setEnableRefresh(enabled);
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().finishLoadMore();
        }
    }

    /**
     * 设置加载启用状态
     *
     * @param enabled
     */
    public void enableLoadMore(boolean enabled) {
        if (getSmartRefreshLayout() != null)
            getSmartRefreshLayout().setEnableLoadMore(enabled);
    }

    /**
     * 设置是否启用列表惯性滑动到底部时自动加载更多
     */
    public void enableAutoLoadMore(boolean enable) {
        if (getSmartRefreshLayout() != null)
            getSmartRefreshLayout().setEnableAutoLoadMore(enable);
    }

    /**
     * 手动触发刷新数据
     */
    public void autoLoadData() {
        // autoRefresh plays the refresh animation and fires the refresh listener, which
        // initRefreshView routes to onRefreshData.
        if (getSmartRefreshLayout() != null)
            getSmartRefreshLayout().autoRefresh();
    }

    /**
     * 获取默认头部 子类可以覆盖
     *
     * @return
     */
    public RefreshHeader getRefreshHeader() {
        return new CustomClassicsHeader(getContext()).setEnableLastTime(false).setTimeFormat(new DynamicTimeFormat("更新于 %s"));
    }

    /**
     * 获取默认尾部 子类可以覆盖
     *
     * @return
     */
    public RefreshFooter getRefreshFooter() {
        // The footer is built on the host activity, so the fragment must be attached.
        return new CustomClassicsFooter(getActivity());
    }

    /**
     * 初始化刷新View
     */
    public void initRefreshView() {
        // Sets both factory results without a null check. It then starts with load more off and
        // auto load more on, so enableLoadMore(true) is needed before pull-up loading works.
        if (getSmartRefreshLayout() != null) {
            getSmartRefreshLayout().setRefreshHeader(getRefreshHeader());
            getSmartRefreshLayout().setRefreshFooter(getRefreshFooter());
            enableLoadMore(false);
            enableAutoLoadMore(true);

            //设置下拉刷新监听
            getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    onRefreshData();
                }
            });

            //设置上拉加载监听
            getSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    onLoadMoreData();
                }
            });
        }
    }

    public void setFooterNoMoreDataMsg(String text) {
        // Ignores null text and any footer that is not a CustomClassicsFooter.
        if (getSmartRefreshLayout() != null && text != null) {
            RefreshFooter refreshFooter = getSmartRefreshLayout().getRefreshFooter();
            if (refreshFooter != null) {
                if (refreshFooter instanceof CustomClassicsFooter) {
                    ((CustomClassicsFooter) refreshFooter).setTextNothing(text);
                }
            }
        }

    }

    //===========================RCV的核心点================================================

    public SmartRefreshLayout getSmartRefreshLayout() {
        // The default null makes every helper in this class a no-op; overriding it activates them.
        return null;
    }

    public void onRefreshData() {
    }

    public void onLoadMoreData() {
    }
}
