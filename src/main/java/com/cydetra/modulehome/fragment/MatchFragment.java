/*
 * Shows one type of live stream as a paged two-column grid with pull-to-refresh and load-more, and
 * opens the live room for a tapped stream. pageNum is the shared cursor: initData requests it,
 * onRefreshData resets it to 1 and onLoadMoreData advances it, and the observer in bindEvent
 * clears the list only when it is 1, so later pages append. When the user is logged in, streams
 * from blocked anchors are dropped, and a bus event removes a newly blocked anchor from the shown
 * list. bindEvent uses viewModel and adapter, so initVM and initView must run before it.
 */
package com.cydetra.modulehome.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.data.live.ZhiBoData;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.manager.BlockUserManager;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.placeholder.PlaceholderSmallView;
import com.core.lib.utils.AppUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.ZhiBoAdapter;
import com.cydetra.modulehome.entity.ZhiBoResp;
import com.cydetra.modulehome.vm.HomeVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MatchFragment extends BaseRefreshFragment {

    /**
     * Read from the arguments in getIntentData and sent with every list request.
     */
    public int liveType;
    public String titleName;
    /**
     * Page of the most recent request, starting at 1.
     */
    public int pageNum = 1;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public PlaceholderSmallView placeholder;
    public ZhiBoAdapter adapter;
    public HomeVM viewModel;

    public static MatchFragment newInstance(int liveType,String titileName) {
        Bundle bundle = new Bundle();
        bundle.putInt("liveType", liveType);
        bundle.putString("titileName",titileName);
        MatchFragment fragment = new MatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Assumes arguments are present, as newInstance sets them; the title key is spelled
        // "titileName" in both places.
        liveType = getArguments().getInt("liveType");
        titleName=getArguments().getString("titileName");

    }


    @Override
    public void bindEvent() {

        viewModel.liveListLiveData.observe(this, new LiveDataObserver<ZhiBoResp>() {
            @Override
            public void onSuccess(ZhiBoResp resp) {
                hideDialogLoading();
                // 停止刷新
                stopLoadMore();
                stopRefresh();

                // Clearing only for page 1 makes a refresh replace the list, while later pages
                // append to it.
                if (pageNum == 1) {
                    adapter.getData().clear();
                }
                // An empty or missing page turns load-more off but still reaches the placeholder
                // check below; otherwise load-more stays on while the response's pageNum is below
                // totalPage, so page 2 of 3 enables it and page 3 of 3 disables it.
                if (resp == null || resp.liveList == null || resp.liveList.size() == 0) {
                    enableLoadMore(false);
                } else {
                    //没到总页数开启加载,否则不开启加载
                    enableLoadMore(resp.pageNum < resp.totalPage);


                    //将屏蔽的用户数据去除
                    if (LoginManager.isLogin()) {
                        // Iterates backwards so that removing one blocked anchor's stream doesn't
                        // skip the next entry.
                        for (int i = resp.liveList.size() - 1; i >= 0; i--) {
                            boolean containUser = BlockUserManager.getInstance().isContainUser(resp.liveList.get(i).anchorId);
                            if (containUser) {
                                resp.liveList.remove(i);
                            }
                        }
                    }
                    adapter.addData(resp.liveList);
                }
                //显示相应的内容状态
                if (adapter.getData().size() > 0) {
                    // The placeholder reflects the whole list, so an appended page that was
                    // entirely filtered out still leaves earlier content showing.
                    placeholder.showContent();
                } else {
                    placeholder.showEmpty("暂无数据");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                // 停止刷新
                stopLoadMore();
                stopRefresh();

                // Both loading indicators are stopped before the error is reported; load-more is
                // then turned off and the error page shown.
                super.onError(code, msg);
                enableLoadMore(false);
                showPageError("网络开了小差,连接失败~");
            }
        });

        //直播列表的监听
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The tapped stream's anchorId is passed to startLive.
            ZhiBoData data = adapter.getItem(position);
            startLive(data.anchorId);
        });

        //屏蔽主播后从列表中移除对应的直播
        LiveEventBus
                .get("key_block_anchor_live_room", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        List<ZhiBoData> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {

                            // Removes only the first stream with the blocked anchor id and then
                            // returns; if none matches, the list is unchanged.
                            if (data.get(i).anchorId.equals(s)) {
                                adapter.remove(i);
                                return;
                            }
                        }
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_basketballn;
    }

    public void startLive(String anchorId) {
        LiveParams liveParams = new LiveParams();
        liveParams.setAnchorId(anchorId);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing live activity to the front instead of
        // stacking another one, and the request code is passed along with the launch.
        liveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        liveParams.setRequestCode(10003);
        LiveLauncher.launchLiveFromFragment(this, liveParams);
    }

    @Override
    public void initData() {
        viewModel.loadLiveList(pageNum, liveType);
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(HomeVM.class);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findView(R.id.recyclerView_zhibo);

        // The adapter takes the title read in getIntentData, so getIntentData must run before
        // initView.
        adapter = new ZhiBoAdapter(1,titleName);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        //第一条条目独占一行，跨2列
        adapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
            // Position 0 spans both columns of the grid, and every other item takes one column.
            if (position == 0) {
                return 2;
            }
            return 1;
        });
        placeholder = findView(R.id.placeHolder);
        placeholder.setBackgroundColor(AppUtils.getColorById(com.cydetra.lib_common.R.color.transparent));
        initRefreshView();

    }


    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // Advances the page by one before requesting it, for example from 1 to 2.
        pageNum = ++pageNum;
        viewModel.loadLiveList(pageNum, liveType);
    }

    @Override
    public void onRefreshData() {
        pageNum = 1;
        // Load-more is turned back on before the page-1 request, and the response then decides
        // whether it stays on.
        enableLoadMore(true);
        initData();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }
}
