/*
 * Shows the match results of a live search as a list grouped under sticky headers, and opens
 * either a live room or a match page when a row is tapped. newInstance stores the keyword in the
 * arguments, initVM hands it to LiveSearchResultMatchVM, and loadData or updateSearch asks the
 * view model to refresh. bindEvent observes the view model's refreshLiveData and passes each
 * result to handleResult, which fills matchAdapter or switches to the empty or error placeholder.
 * The header decoration and the click handler both read rows from matchAdapter, so they see
 * whatever handleResult last set.
 */
package com.cydetra.modulehome.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.base.BaseRcvFragment;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.data.live.AnchorInfo2;
import com.core.lib.common.data.live.MatchInfo;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.sticky.PowerfulStickyDecoration;
import com.core.lib.common.widget.sticky.listener.PowerGroupListener;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.StringParser;
import com.cydetra.modulehome.adapter.AnchorSearchMatchAdapter;
import com.cydetra.modulehome.vm.LiveSearchResultMatchVM;
import com.cydetra.moduleres.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultMatchFragment extends BaseRcvFragment {

    public LiveSearchResultMatchVM viewModel;
    /**
     * Created with the fragment so that createAdapter, the header decoration, the click handler
     * and handleResult all share this one instance.
     */
    public AnchorSearchMatchAdapter matchAdapter = new AnchorSearchMatchAdapter(new ArrayList<>());
    @Override
    public BaseQuickAdapter createAdapter() {
        return matchAdapter;
    }

    public static LiveSearchResultMatchFragment newInstance(String keyword){
        Bundle bundle = new Bundle();
        // The key must match the one initVM reads; a different key leaves the view model without a
        // keyword.
        bundle.putString("search",keyword);
        LiveSearchResultMatchFragment fragment = new LiveSearchResultMatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // Dereferences viewModel, so initVM must have run before this; LiveData delivers results
        // only while the fragment's lifecycle is active.
        viewModel.refreshLiveData.observe(this, result -> handleResult(result));
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultMatchVM.class);
        Bundle arguments = getArguments();
        // Without arguments the view model keeps whatever keyword it already had.
        if (arguments != null) {
            viewModel.setKeyword(arguments.getString("search"));
        }
    }

    @Override
    public void initView() {
        super.initView();
        placeholderView.setEmptyImage(R.drawable.bg_live_search_empty_img);
        placeholderView.setBackgroundResource(com.cydetra.match.R.color.bg_f4f5f8);
        // Pull-to-refresh and load-more are both off, so results come only from loadData or
        // updateSearch.
        enableRefresh(false);
        enableLoadMore(false);
        //添加UI分组
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取群组名
                String tag = "";
                try {
                    // Consecutive rows with the same tag form one group; an out-of-range position
                    // is caught and yields an empty group name.
                    tag = matchAdapter.getData().get(position).getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tag;
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                View view = getLayoutInflater().inflate(com.cydetra.modulehome.R.layout.item_time_title, null, false);
                String tag = null;
                // The inflated root is cast to TextView to show the tag; if the cast or the row
                // lookup fails, the header is returned without text.
                try {
                    tag = matchAdapter.getData().get(position).getTag();
                    ((TextView) view).setText(tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        })
                .setGroupHeight(DensityUtil.dp2px(30.0F))
                .setCacheEnable(false)

                .build();
        recyclerView.addItemDecoration(decoration);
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
            MatchInfo matchInfo = matchAdapter.getData().get(position);
            // A match with status "2" and at least one anchor opens a live room; every other
            // match, including status "2" with a null or empty anchor list, opens the match page.
            if ("2".equals(matchInfo.getStatus()) && matchInfo.getAnchors() != null && !matchInfo.getAnchors().isEmpty()) {
                List<AnchorInfo2> anchors = matchInfo.getAnchors();
                // The view model chooses which anchor id to open from the match's anchor list.
                String anchorId = viewModel.sortAndPickFirst(anchors);
                LiveLauncher.launchLive(getActivity(),new LiveParams(anchorId));
            }else {
                // The match id and sport type are held as strings and are parsed to int before
                // routing, with the "直播" tab requested.
                RouterIntent.startMatchPageWithTab(getActivity()
                        , StringParser.parseInt(matchInfo.getMatchId())
                        , StringParser.parseInt(matchInfo.getSportType()), "直播");
            }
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
        // Loading is stopped before this check, so a null result still ends the spinner; the list
        // is left as it was.
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            //请求成功
            List<MatchInfo> dataList = (List<MatchInfo>) result.getData();
            if (dataList != null && dataList.size() > 0) {
                matchAdapter.setNewData(dataList);
            } else {
                showPageEmpty("暂无相关赛程");
            }
        } else {
            //请求失败
            if (NetWorkUtils.isNetworkConnected(AppContext.getContext())){
                matchAdapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无相关赛程");
            }else {
                matchAdapter.setNewData(new ArrayList<>());
                showPageError(result.getErrorMsg());
            }
        }
    }

    public void updateSearch(String keyword){
        // Requires viewModel to be set; the new keyword is stored before refresh so that the
        // request uses it.
        viewModel.setKeyword(keyword);
        viewModel.refresh();
    }
}
