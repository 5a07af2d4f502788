/*
 * Shows the team results of a live search and opens a team detail page when a row is tapped.
 * initVM passes the "search" argument to LiveSearchResultTeamhVM, loadData refreshes the view
 * model, and bindEvent routes each refreshLiveData result to handleResult. handleResult drops
 * teams whose sportId is above 2 before filling teamAdapter, and shows the empty or error
 * placeholder otherwise.
 */
package com.cydetra.modulehome.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.base.BaseRcvFragment;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.NetWorkUtils;
import com.cydetra.modulehome.adapter.AnchorSearchTeamAdapter;
import com.cydetra.modulehome.entity.Teams;
import com.cydetra.modulehome.vm.LiveSearchResultTeamhVM;
import com.cydetra.moduleres.R;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultTeamFragment extends BaseRcvFragment {

    public LiveSearchResultTeamhVM viewModel;
    /**
     * Shared by createAdapter, the click handler and handleResult, so all of them work on the same
     * rows.
     */
    public AnchorSearchTeamAdapter teamAdapter = new AnchorSearchTeamAdapter(new ArrayList<>());
    @Override
    public BaseQuickAdapter createAdapter() {
        return teamAdapter;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Needs initVM to have run first, since viewModel is dereferenced here.
        viewModel.refreshLiveData.observe(this, result -> handleResult(result));
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultTeamhVM.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            viewModel.setKeyword(arguments.getString("search"));
        }
    }

    @Override
    public void initView() {
        super.initView();
        //设置recyclerView顶部间距10dp
        FrameLayout.LayoutParams linearParams =(FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        linearParams.topMargin= DisplayUtil.dp2px(10.0F);
        recyclerView.setLayoutParams(linearParams);
        placeholderView.setEmptyImage(R.drawable.bg_live_search_empty_img);
        placeholderView.setBackgroundResource(com.cydetra.match.R.color.bg_f4f5f8);
        // Both gestures are off, so results come only from loadData.
        enableRefresh(false);
        enableLoadMore(false);
    }

    /**
     * 去加载更多数据
     */
    @Override
    public void loadMore() {
        viewModel.loadMore();
    }

    //点击Item跳转到详情
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            Teams teams = teamAdapter.getData().get(position);
            // Routes by path with the row's sportId and teamId as int extras; a bad position or a
            // navigation failure is caught and ignored.
            ARouter.getInstance().build("/data/MatchLibTeamDetailActivity")
                    .withInt("sportId",teams.getSportId())
                    .withInt("teamId",teams.getTeamId())
                    .navigation(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void loadData() {
        viewModel.refresh();
    }

    /**
     * 处理搜索结果
     */
    private void handleResult(LiveDataResult result) {
        //暂停刷新动画
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            //请求成功
            List<Teams> dataList = (List<Teams>) result.getData();
            if (dataList != null && dataList.size() > 0) {
                //过滤掉sportId大于2的
                for(int i=dataList.size()-1;i>=0;i--){
                    if(dataList.get(i).getSportId()>2){
                        dataList.remove(i);
                    }
                }
                // A list that held only teams above 2 is empty by now and gets the same empty page
                // as no results.
                if(dataList.size()==0){
                    showPageEmpty("暂无相关球队");
                }else{
                    teamAdapter.setNewData(dataList);
                }
            } else {
                showPageEmpty("暂无相关球队");
            }
        } else {
            //请求失败
            if (NetWorkUtils.isNetworkConnected(AppContext.getContext())){
                teamAdapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无相关球队");
            }else {
                teamAdapter.setNewData(new ArrayList<>());
                showPageError(result.getErrorMsg());
            }
        }
    }

}
