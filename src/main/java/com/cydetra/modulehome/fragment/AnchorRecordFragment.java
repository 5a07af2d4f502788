/*
 * Shows an anchor's recorded replays in two linked lists: a horizontal strip of groups and a
 * two-column grid of the selected group's items. AnchorRecordPresenter loads groups with a page
 * size of 1000. Its refresh and load-more LiveData update the group adapter and fill the grid with
 * the first group's items. Tapping a group swaps the grid contents, and tapping an item opens
 * LiveVideoNewActivity with the replay's details. onFirstPageLoaded and onLoadMoreFinished are
 * empty hooks that subclasses override to learn when loading ends.
 */
package com.cydetra.modulehome.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.data.live.AnchorRecordBean;
import com.core.lib.common.data.live.AnchorRecordGroup;
import com.core.lib.common.data.live.AnchorZoneParams;
import com.core.lib.common.data.live.LiveVideoParams;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.common.widget.recycler.CustomClassicsFooter;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.AnchorRecordNewAdapter;
import com.cydetra.modulehome.adapter.AnchorRecordSubAdapter;
import com.cydetra.modulehome.ui.LiveVideoNewActivity;
import com.cydetra.modulehome.vm.AnchorRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnchorRecordFragment extends BaseRefreshFragment {

  public SmartRefreshLayout smartRefreshLayout;
  public RecyclerView recyclerView;
  public PlaceholderView placeholderView;
  public RecyclerView horizontalRecyclerView;
  public AnchorRecordNewAdapter groupAdapter;
  public AnchorRecordPresenter presenter;
  public AnchorRecordSubAdapter subAdapter;
  public AnchorZoneParams params;


  @Override
  public PlaceholderView getPlaceholderView() {
    return placeholderView;
  }

  @Override
  public SmartRefreshLayout getSmartRefreshLayout() {
    return smartRefreshLayout;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_anchor_video;
  }

  @Override
  public void initData() {
    //默认加载数据时，进行loading动画展示
    showPageLoading();

    //设置每页数量并加载首页
    presenter.setPageSize(1000);
    presenter.refresh();
  }

  @Override
  public void initVM() {
    super.initVM();

    Bundle extras = getArguments();
    // If there are no arguments at all, params stays unset and is passed to the presenter that
    // way. A missing or wrong-typed "params" entry falls back to a fresh AnchorZoneParams.
    if (null != extras) {
      Serializable serializable = extras.getSerializable("params");
      AnchorZoneParams anchorParams;
      if (serializable != null && serializable instanceof AnchorZoneParams) {
        anchorParams = (AnchorZoneParams) serializable;
      } else {
        anchorParams = new AnchorZoneParams();
      }

      this.params = anchorParams;
    }

    this.presenter = getViewModel(AnchorRecordPresenter.class);
    this.presenter.setZoneParams(params);
  }

  @Override
  public void initView() {
    smartRefreshLayout = findView(R.id.smartRefreshLayout);
    recyclerView = findView(R.id.recyclerView);
    horizontalRecyclerView = findView(R.id.rcv_horizontal);
    placeholderView = findView(R.id.placeholder);

    smartRefreshLayout.setRefreshHeader(getRefreshHeader());
    smartRefreshLayout.setRefreshFooter(getRefreshFooter());

    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    recyclerView.setLayoutManager(layoutManager);
    // The grid adapter starts with no data; it is filled by the first successful refresh or by a
    // group click.
    subAdapter = new AnchorRecordSubAdapter(getContext(), null);
    recyclerView.setAdapter(subAdapter);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
    horizontalRecyclerView.setLayoutManager(linearLayoutManager);
    //Adapter
    groupAdapter = new AnchorRecordNewAdapter(getActivity(), new ArrayList<>());
    horizontalRecyclerView.setAdapter(groupAdapter);

    //刷新默认初始化
    initRefreshView();
    // The cast assumes the footer installed above is a CustomClassicsFooter, so its no-more-data
    // text can be set.
    CustomClassicsFooter footer = (CustomClassicsFooter) smartRefreshLayout.getRefreshFooter();
    footer.setTextNothing("没有更多回放了");

    this.placeholderView.setBackgroundColor(mContext.getResources().getColor(com.cydetra.lib_common.R.color.grey_f7));
    // Both pull-to-refresh and load-more are turned off here, so loading is driven only by
    // initData, retry, or a subclass calling onRefreshData.
    enableLoadMore(false);
    enableRefresh(false);
  }

  @Override
  public void processClick(View view) {

  }

  @Override
  public boolean enableLazyData() {
    return true;
  }

  @Override
  public void bindEvent() {
    //当页面显示错误时，点击重试重新加载数据
    placeholderView.setPageErrorRetryListener(this::retryLoad);

    subAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        try {
          Object itemData = adapter.getData().get(position);

          if (itemData != null && itemData instanceof AnchorRecordBean) {
            AnchorRecordBean recordBean = (AnchorRecordBean) itemData;

            // The play URL defaults to empty if reading the record address throws, for example
            // when no address is present, so the video screen still opens.
            String playUrl = "";
            try {
              playUrl = recordBean.getRecordAddr().getPlayUrl();
            } catch (Exception e) {
              e.printStackTrace();
            }

            LiveVideoParams videoParams = new LiveVideoParams();
            videoParams.setAnchorId(params.getAnchorId());
            videoParams.setUserId(params.getUserId());
            videoParams.setPlayUrl(playUrl);
            videoParams.setTitle(recordBean.getTitle());
            videoParams.setThumbUrl(recordBean.getRecordImg());
            videoParams.setRecordId(recordBean.getRecordId() + "");
            videoParams.setLeagueId(recordBean.getLeagueId());

            LiveVideoNewActivity.launch(getActivity(), videoParams);
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    });

    groupAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Selecting a group replaces the grid with that group's items and marks the group as
        // selected in the strip.
        AnchorRecordGroup item = (AnchorRecordGroup) adapter.getItem(position);

        subAdapter.setNewInstance(item.getList());
        groupAdapter.setSelectedPosition(position);
      }
    });

    presenter.refreshLiveData.observe(this, new Observer<LiveDataResult<List<AnchorRecordGroup>>>() {

      @Override
      public void onChanged(@Nullable LiveDataResult<List<AnchorRecordGroup>> result) {
        // The loading view and both refresh states are cleared, and onFirstPageLoaded runs, before
        // the null check, so listeners are told loading finished even when no result arrives.
        hidePageLoading();
        getSmartRefreshLayout().finishLoadMore();
        getSmartRefreshLayout().finishRefresh();
        getSmartRefreshLayout().resetNoMoreData();

        onFirstPageLoaded();

        if (result == null) return;

        if (result.isSuccessed()) {
          if (groupAdapter.getData() != null) {
            // Old groups are cleared and redrawn before the new list is set, and the grid is then
            // loaded with the first group's items when the list is not empty.
            groupAdapter.getData().clear();
            groupAdapter.notifyDataSetChanged();
          }

          groupAdapter.setNewData(result.getData());
          if (result.getData() != null && !result.getData().isEmpty()) {
            subAdapter.setNewInstance(result.getData().get(0).getList());
          }

          boolean hasData = groupAdapter.getData() != null && groupAdapter.getData().size() > 0;
          //判定空页面状态
          if (!hasData) {
            showPageEmpty("暂无回放\n看看其他内容吧~");
          }

        } else {
          // A failed refresh leaves an empty group list and the same empty-page message as a
          // successful but empty result.
          groupAdapter.setNewData(new ArrayList<AnchorRecordGroup>());
          showPageEmpty("暂无回放\n看看其他内容吧~");
        }
      }

    });

    presenter.loadMoreLiveData.observe(this, new Observer<LiveDataResult<List<AnchorRecordGroup>>>() {
      @Override
      public void onChanged(@Nullable LiveDataResult<List<AnchorRecordGroup>> result) {
        hidePageLoading();
        getSmartRefreshLayout().finishLoadMore();
        getSmartRefreshLayout().finishRefresh();

        onLoadMoreFinished();

        if (result == null) return;

        if (result.isSuccessed()) {

          // Successful load-more pages are appended to the existing groups. An error code of
          // Integer.MAX_VALUE is taken to mean no more pages, and any other failure changes
          // nothing.
          if (groupAdapter.getData() == null) {
            groupAdapter.setNewData(result.getData());

          } else {
            groupAdapter.getData().addAll(result.getData());
            groupAdapter.notifyDataSetChanged();
          }

        } else if (result.getErrorCode() == Integer.MAX_VALUE) {
          getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
        }
      }
    });
  }

  private void retryLoad(View view) {
    //刷新数据
    presenter.refresh();
  }

  @Override
  public void onLoadMoreData() {
    presenter.loadMore();
  }

  @Override
  public void onRefreshData() {
    presenter.refresh();
  }

  public void onFirstPageLoaded() {

  }

  public void onLoadMoreFinished() {

  }

}
