/*
 * Lists live rooms for a search keyword in a two-column grid, with pull-to-refresh and load-more
 * both turned off. initVM passes the keyword from the arguments to LiveSearchResultLiveVM.
 * loadData calls loadLives, while loadMore and searchKeyword call refresh. Results come back
 * through refreshLiveData into onLiveResult, which fills the adapter or shows the empty or error
 * page.
 */
package com.cydetra.modulehome.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.base.BaseRcvFragment;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.RecyclerViewLayoutManagerUtil;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.adapter.LiveSearchResultLiveAdapter;
import com.cydetra.modulehome.entity.LiveSearchLive;
import com.cydetra.modulehome.vm.LiveSearchResultLiveVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播Fragment
 */
public class LiveSearchResultLiveFragment extends BaseRcvFragment {
    public LiveSearchResultLiveVM viewModel;

    /**
     * The adapter is created with the fragment and returned from createAdapter, so this field and
     * the base list share one instance.
     */
    public LiveSearchResultLiveAdapter liveAdapter = new LiveSearchResultLiveAdapter(new ArrayList<LiveSearchLive>());


    /**
     * Child clicks are ignored on this page.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * A room is opened with type "聊天" only when the position is inside the current data.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 跳转至直播间
        List<LiveSearchLive> list = ((LiveSearchResultLiveAdapter) adapter).getData();
        if (list != null && position < list.size()) {
            LiveSearchLive live = list.get(position);
            if (live != null) {
                LiveParams params = new LiveParams(live.getAnchorId(), "聊天");
                LiveLauncher.launchLive(getActivity(), params);
            }
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return liveAdapter;
    }

    @Override
    public void loadData() {
        viewModel.loadLives();
    }

    @Override
    public void loadMore() {
        // refresh is called here rather than a next-page load; load-more is disabled in initView.
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultLiveVM.class);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String search = arguments.getString("search");
            viewModel.setKeyword(search);
        }
    }

    public static LiveSearchResultLiveFragment newInstance(String search) {
        Bundle args = new Bundle();
        args.putString("search", search);
        LiveSearchResultLiveFragment fragment = new LiveSearchResultLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the keyword and reloads through refresh, the same LiveData path that onLiveResult
     * observes.
     */
    public void searchKeyword(String key) {
        viewModel.setKeyword(key);
        viewModel.refresh();
    }

    @Override
    public void initView() {
        // super.initView runs first because the inherited recyclerView and placeholderView used
        // below come from it.
        super.initView();

        // 5dp padding at the sides and 10dp at the top around the two-column grid.
        recyclerView.setPadding((int) getResources().getDimension(R.dimen.dp_5), (int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_5), 0);
        recyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.createGridLayoutManager(getContext(), 2));
        placeholderView.setEmptyImage(com.cydetra.moduleres.R.drawable.bg_live_search_empty_img);
        placeholderView.setBackgroundResource(com.cydetra.match.R.color.bg_f4f5f8);

        enableRefresh(false);
        enableLoadMore(false);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        viewModel.refreshLiveData.observe(this, new Observer<LiveDataResult<List<LiveSearchLive>>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<List<LiveSearchLive>> listLiveDataResult) {
                onLiveResult(listLiveDataResult);
            }
        });
    }

    private void onLiveResult(LiveDataResult<List<LiveSearchLive>> listLiveDataResult) {
        // Loading is finished before the null check, so even a null result ends the loading state.
        finishLoading();

        if(null == listLiveDataResult){return;}
        if (listLiveDataResult.isSuccessed()) {
            List<LiveSearchLive> data = listLiveDataResult.getData();
            // A successful but empty result shows the empty page and leaves the previous items in
            // the adapter.
            if(null != data && data.size() > 0){
                liveAdapter.setNewData(data);
            }else{
                showPageEmpty("暂无相关主播");
            }
        }else{
            // On failure the list is cleared either way. A connected device shows the empty page,
            // and an offline device shows the error page with the server message.
            if(NetWorkUtils.isNetworkConnected(AppContext.getContext())){
                liveAdapter.setNewData(new ArrayList<LiveSearchLive>());
                showPageEmpty("暂无相关主播");
            }else{
                liveAdapter.setNewData(new ArrayList<LiveSearchLive>());
                showPageError(listLiveDataResult.getErrorMsg());
            }
        }
    }
}
