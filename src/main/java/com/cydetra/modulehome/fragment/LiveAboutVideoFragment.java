/*
 * Shows a two-column grid of live rooms related to the anchor in the LiveRoomParams passed through
 * newInstance, loaded by LiveAboutVideoVM. initVM reads those params and falls back to an empty
 * instance; initView finds the views and installs ZhiBoAdapter. bindEvent observes the video list,
 * handles item taps, and reloads when the room's tab-change event names the ranking tab. Initial
 * load, pull-to-refresh, retry and tab change all go through requestVideos, and both result
 * branches end in finishLoading.
 */
package com.cydetra.modulehome.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.launcher.ParamsUtil;
import com.core.lib.common.data.live.ZhiBoData;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.ZhiBoAdapter;
import com.cydetra.modulehome.ui.PCLiveActivity;
import com.cydetra.modulehome.vm.LiveAboutVideoVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class LiveAboutVideoFragment extends BaseRefreshFragment {
    public LiveAboutVideoVM viewModel;

    public SmartRefreshLayout smartRefreshLayout;
    public PlaceholderView placeholderView;
    public RecyclerView recyclerView;
    public ZhiBoAdapter adapter;
    public LiveRoomParams roomParams;

    /**
     * Stores the params under "params", the key that initVM reads back through ParamsUtil.
     */
    public static LiveAboutVideoFragment newInstance(LiveRoomParams roomParams) {
        LiveAboutVideoFragment fragment = new LiveAboutVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", roomParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindEvent() {
        // Both callbacks clear the loading state first. A null or empty list shows the empty page
        // and leaves the adapter's data unchanged.
        viewModel.getVideoList().observe(this, new LiveDataObserver<List<ZhiBoData>>() {
            @Override
            public void onError(int errorCode, String msg) {
                finishLoading();
                showPageError("");
            }

            @Override
            public void onSuccess(List<ZhiBoData> data) {
                finishLoading();
                if (data != null && data.size() > 0) {
                    adapter.setNewData(data);
                } else {
                    showPageEmpty("");
                }
            }
        });
        // A launch happens only when the host is PCLiveActivity, with the enter source tagged
        // "相关直播".
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZhiBoData item = (ZhiBoData) adapter.getItem(position);
                if (item != null) {
                    if (getActivity() instanceof PCLiveActivity) {
                        LiveParams params = new LiveParams(item.anchorId);
                        params.setEnterSource("相关直播");
                        LiveLauncher.launchLive(getActivity(), params);
                    }
                }
            }
        });
        //切换到排行榜标签时刷新
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + roomParams.getLiveUUID(), String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The event key carries the room's liveUUID, so only tab changes in this room
                // arrive. Only the "排行榜" label triggers a reload, and it runs without a loading
                // dialog.
                if ("排行榜".equals(s)) {
                    requestVideos(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_live_about_video;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public void initData() {
        requestVideos(false);
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveAboutVideoVM.class);
        // bindEvent and requestVideos read roomParams, so the fallback gives them an object even
        // when no arguments were passed.
        roomParams = ParamsUtil.getBundleParams(getArguments(), LiveRoomParams.class);
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }
    }

    @Override
    public void initView() {
        smartRefreshLayout = findView(R.id.smart_refresh_layout);
        placeholderView = findView(R.id.placeholder);
        recyclerView = findView(R.id.rv_live_about_video);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        initRefreshView();
        // Only pull-to-refresh is offered; the list is always fetched whole.
        enableLoadMore(false);
        enableRefresh(true);

        adapter = new ZhiBoAdapter(0, "");
        recyclerView.setAdapter(adapter);
        setupRetry();
    }

    public final void setupRetry() {
        // Retry is the only path that shows the dialog loader, because the page is already showing
        // the error placeholder.
        placeholderView.setPageErrorRetryListener(view -> onRetryClick(view));
    }

    private void onRetryClick(View view) {
        requestVideos(true);
    }

    /**
     * The viewModel null check keeps calls that arrive before initVM from doing anything. The
     * anchor id comes from roomParams, which is the empty fallback when no arguments were given.
     */
    public final void requestVideos(boolean showLoading) {
        if (viewModel != null) {
            if (showLoading) {
                showDialogLoading();
            }
            viewModel.loadVideos(roomParams.getAnchorId());
        }
    }

    @Override
    public void onRefreshData() {
        requestVideos(false);
    }

    /**
     * Clears the page loader, the dialog loader and the refresh spinner together, since either
     * result callback may follow any of the three load paths.
     */
    public final void finishLoading() {
        hidePageLoading();
        hideDialogLoading();
        stopRefresh();
    }
}
