/*
 * List page base that inflates a shared layout holding a refresh layout, a RecyclerView and a
 * placeholder. It attaches the adapter from createAdapter, forwards item clicks, and drives
 * loading through the abstract loadData and loadMore. The page starts with the placeholder in its
 * loading state; pull-to-refresh calls loadData and pull-up calls loadMore. Returning the
 * placeholder and the refresh layout from the getters makes the inherited page-state and refresh
 * helpers act on these views.
 */
package com.core.lib.common.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.cydetra.lib_common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * RecyclerView 公用基类  非简单页面且需要逻辑处理只需要继承这个就可以 RecyclerView
 */
public abstract class BaseRcvFragment extends BaseRefreshFragment {
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public PlaceholderView placeholderView;//占位控件
    public SmartRefreshLayout smartRefreshLayout;//刷新控件

    //====================================公开方法类======================================================


    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_rcv;
    }

    @Override
    public void initView() {
        // These ids come from fragment_base_rcv. smartRefreshLayout must be assigned before
        // initRefreshView, which reads it through getSmartRefreshLayout.
        LinearLayout llRoot = (LinearLayout) findView(R.id.llRoot);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        placeholderView = (PlaceholderView) findView(R.id.placeholder);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        initRefreshView();
        // Load more starts off and refresh on; a subclass can call enableLoadMore(true) to turn
        // paging on.
        enableLoadMore(false);
        enableRefresh(true);

        adapter = createAdapter();

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {

        // initViewData runs initView before bindEvent, so placeholderView and adapter are already
        // assigned here.
        placeholderView.setPageErrorRetryListener(view -> retryLoad(view));


        adapter.setOnItemClickListener((adapter, view, position) -> {
            onListItemClick(adapter, view, position);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });

    }

    @Override
    public void initData() {
        // The placeholder stays in its loading state until finishLoading or another page-state
        // call changes it.
        showPageLoading();
        loadData();
    }

    /**
     * Clears the placeholder loading state and stops both the refresh and load-more animations in
     * one call.
     */
    public void finishLoading() {
        hidePageLoading();
        stopLoadMore();
        stopRefresh();
    }

    @Override
    public void onRefreshData() {
        loadData();
    }

    @Override
    public void processClick(View view) {

    }

    //====================================RCV的核心点=====================================================
    @Override
    public void onLoadMoreData() {
        loadMore();
    }

    //====================================点击事件========================================================

    /**
     * 设置Adapter
     *
     * @return
     */

    public abstract BaseQuickAdapter createAdapter();

    /**
     * 加载更多逻辑
     */
    public abstract void loadMore();

    /**
     * item的点击事件 按照列表中的顺序 position 代表当前点击的事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    public abstract void onListItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * item的点击事件 按照列表中的顺序 position 代表当前点击的事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    /**
     * 加载数据
     */
    public abstract void loadData();


    private void retryLoad(View view) {
        // Retrying from the error page repeats the initial load, showing the loading placeholder
        // first.
        showPageLoading();
        loadData();
    }

}
