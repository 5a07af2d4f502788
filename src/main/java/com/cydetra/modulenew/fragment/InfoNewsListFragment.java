/*
 * Shows a plain news feed backed by an InfoNewsListVM, whose first-page and next-page LiveData
 * streams are bound in bindSubclassEvents. Both loadNews and loadMoreNews first rebuild the
 * request parameters through loadInfoList, then call refresh or loadMore on the view model.
 * Results replace or extend the adapter data as in the hot list, without the header, rule or
 * bus-event handling.
 */
package com.cydetra.modulenew.fragment;

import android.os.Bundle;

import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.utils.NetWorkUtils;
import com.cydetra.lib_common.R;
import com.cydetra.modulenew.adapter.InfoNewsListAdapter;
import com.cydetra.modulenew.entity.InfoListParam;
import com.cydetra.modulenew.entity.InfoNews;
import com.cydetra.modulenew.vm.InfoNewsListVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯自定义Fragment
 */
public class InfoNewsListFragment extends BaseInfoListFragment {
    public InfoNewsListVM viewModel;
    public boolean firstLoad = true;//是否为首次进入列表

    /**
     * posi is stored as LABELTYPE, newsType as MEDIATYPE and sportType as SPORTTYPE, the keys the
     * base class reads back.
     */
    public static InfoNewsListFragment newInstance(String tabId, int posi, String categoryId, String newsType, String sportType) {
        final InfoNewsListFragment fragment = new InfoNewsListFragment();
        final Bundle args = new Bundle();
        args.putInt("LABELTYPE", posi);
        args.putString("TAB_ID", tabId);
        args.putString("CATEGORYID", categoryId);
        args.putString("MEDIATYPE", newsType);
        args.putString("SPORTTYPE", sportType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void bindSubclassEvents() {
        viewModel.refreshLiveData.observe(this, this::onNewsListResult);
        //加载更多
        viewModel.loadMoreLiveData.observe(this, this::onNewsMoreResult);
    }

    @Override
    public void loadMoreNews() {
        loadInfoList();
        viewModel.loadMore();
    }

    @Override
    public void loadNews() {
        loadInfoList();
        viewModel.refresh();
    }

    /**
     * Only the first call passes true to setNeedRefresh, and later refreshes and pages pass false.
     * defaultText carries the first item id of the last non-empty first page.
     */
    public final void loadInfoList() {
        InfoListParam param = new InfoListParam(tabId, categoryId,
                sportType, defaultText, mediaType);
        viewModel.setListParam(param);
        viewModel.setNeedRefresh(firstLoad);
        firstLoad = false;
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(InfoNewsListVM.class);
    }

    @Override
    public InfoNewsListAdapter createAdapter() {
        return new InfoNewsListAdapter(new ArrayList<>(), labelType);
    }


    /**
     * onLoadComplete runs even for a null result. Unlike the hot list, an empty success always
     * shows the empty page. On failure, Integer.MIN_VALUE or a connected network clears the list
     * and shows it empty, while no network shows the error page.
     */
    private void onNewsListResult(LiveDataResult result) {
        onLoadComplete();
        if (result == null) {
            return;
        }
        final boolean success = result.isSuccessed();
        if (success) {
            List newsList = (List) result.getData();
            boolean hasData = false;
            if (newsList != null && newsList.size() > 0) {
                hasData = true;
                defaultText = ((InfoNews) newsList.get(0)).getId();
                adapter.setNewData(assignShadowTypes(newsList));
            }
            setRefreshEnabled(hasData);
            if (!hasData) {
                showPageEmpty(getString(R.string.info_place_holder_no_data));
            }
        } else {
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList<>());
                setRefreshEnabled(false);
                showPageEmpty(getString(R.string.info_place_holder_no_data));
            } else {
                if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                    adapter.setNewData(new ArrayList<>());
                    setRefreshEnabled(false);
                    showPageEmpty(getString(R.string.info_place_holder_no_data));
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        }
    }

    /**
     * Appends shadow-typed items, or sets them when the adapter has no data. An error code of
     * Integer.MAX_VALUE marks paging finished; other failures only end loading.
     */
    private void onNewsMoreResult(LiveDataResult result) {
        onLoadComplete();
        if (result == null) {
            return;
        }
        final boolean success = result.isSuccessed();
        if (success) {
            List newsList = (List) result.getData();
            if (newsList != null && newsList.size() > 0) {
                final List<InfoNews> convertList = assignShadowTypes(newsList);
                if (adapter.getData() == null) {
                    adapter.setNewData(convertList);
                } else {
                    adapter.getData().addAll(convertList);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (result.getErrorCode() == Integer.MAX_VALUE) {
                finishLoadMoreWithNoMoreData();
            }
        }
    }
}
