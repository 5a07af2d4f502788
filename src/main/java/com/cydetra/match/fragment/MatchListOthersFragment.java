/*
 * Shows the "other matches" score list. MatchListVM.loadScoreList fetches the rows and its
 * othersList LiveData delivers them. The observer then rebuilds the RecyclerView, fills the
 * matchItems lookup and switches the placeholder between content, empty and error pages. Loads are
 * started by initData, pull-to-refresh, the error-page retry and a LiveEventBus refresh event. A
 * sticky decoration groups rows under display-date headers and, while naming groups, records where
 * the "今天" group lies. The scroll listener compares that position with the last visible row and
 * posts a far-from-today flag on the bus.
 */
package com.cydetra.match.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.common.widget.recycler.WrapContentLinearLayoutManager;
import com.core.lib.common.widget.sticky.PowerfulStickyDecoration;
import com.core.lib.common.widget.sticky.listener.PowerGroupListener;
import com.core.lib.utils.DisplayUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.adapter.MatchListAdapter;
import com.cydetra.match.entity.MatchScoreItem;
import com.cydetra.match.vm.MatchListVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Thi đấu - 其他比赛
 */
public class MatchListOthersFragment extends BaseRefreshFragment {

    public MatchListVM viewModel;
    public MatchListAdapter adapter;
    /**
     * Handed to the adapter at construction. It is cleared at the start of each successful load,
     * and onError checks its size to decide whether an error page may cover the list.
     */
    public LinkedList<MultiItemEntity> dataList = new LinkedList<>();

    /**
     * 智能刷新View
     */
    public SmartRefreshLayout smartRefreshLayout;
    public RecyclerView recyclerView;

    /**
     * 今天 悬浮按钮
     */
    public View todayView;

    /**
     * 今天 位置
     */
    public int todayPosition = -1;

    /**
     * 悬浮按钮 距离今天比较远
     */
    public boolean farFromToday;

    public PlaceholderView placeholderView;

    /**
     * 比赛ID -> 比赛
     */
    public Map<Integer, MatchScoreItem> matchItems = new HashMap<>();

    /**
     * Kept in a field so the scroll listener can read the last visible position; the listener
     * null-checks it before use.
     */
    public WrapContentLinearLayoutManager layoutManager;

    public static MatchListOthersFragment newInstance() {
        return new MatchListOthersFragment();
    }

    @Override
    public void initVM() {
        super.initVM();
        // Built with this fragment as its argument; the instance is not stored here.
        new LifecycleHandler(this);
        viewModel = getViewModel(MatchListVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_list;
    }

    @Override
    public void getIntentData() {
    }

    @Override
    public void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        initRefreshView();
        // Pull-to-refresh is on and load-more is off, since the whole list comes from one call;
        // onLoadMoreData is empty to match.
        enableRefresh(true);
        enableLoadMore(false);
        placeholderView = (PlaceholderView) findView(R.id.placeholder);
        //重试监听
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the id lookup before retrying, so it is rebuilt only from the next
                // successful response.
                matchItems.clear();
                reloadData();
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        //关闭item更新动画
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        adapter = new MatchListAdapter(getContext(), dataList);
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Date headers come from this decoration, not from list rows; addItems only appends
        // MatchScoreItem entries.
        recyclerView.addItemDecoration(createStickyDecoration());

        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        todayView = findView(R.id.rlMatchToday);
        todayView.setVisibility(View.GONE);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (null != layoutManager) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (todayPosition >= 0) {
                        //显示去到 今天的按钮
                        farFromToday = Math.abs(lastVisibleItem - todayPosition) > 5;
                        // Posted on every scroll-state change, even when the value is the same as
                        // last time.
                        LiveEventBus.get("SCORE_HOT_TODAY_FLAG", Boolean.class).post(farFromToday);
                    }
                }
            }
        });

        //子项点击
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                // Only taps on the rlItem view navigate, and the cast assumes the row at that
                // position is a MatchScoreItem.
                if (id == R.id.rlItem) {
                    MatchScoreItem item = (MatchScoreItem) adapter.getData().get(position);
                    RouterIntent.startMatchPage(mContext, item.getMatchId(), item.getSportId());
                }
            }
        });
    }

    @Override
    public void initData() {
        // The lookup is cleared here and on retry, but not on pull-to-refresh; there, entries are
        // added or overwritten by match id.
        matchItems.clear();
        viewModel.loadScoreList();
    }

    @Override
    public void bindEvent() {
        //赛事列表
        viewModel.othersList.observe(this, new LiveDataObserver<List<MatchScoreItem>>() {
            @Override
            public void onSuccess(List<MatchScoreItem> data) {
                stopLoadMore();
                stopRefresh();
                dataList.clear();
                // Reset so the header decoration can record today's position afresh while it names
                // groups for the new rows.
                todayPosition = -1;
                if (data.size() == 0) {
                    // An empty result still notifies the adapter so the old rows disappear;
                    // addItems below does nothing for an empty list.
                    adapter.notifyDataSetChanged();
                    showPageEmpty();
                } else {
                    hidePage();
                    for (MatchScoreItem item : data) {
                        // If a match id repeats, the lookup keeps the last item with that id in
                        // data.
                        matchItems.put(item.getMatchId(), item);
                    }
                }
                addItems(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                stopLoadMore();
                stopRefresh();
                //只有当没有数据时才会展示 全局异常页
                if (dataList.size() == 0) {
                    // A failed refresh keeps the current rows on screen; the error page appears
                    // only when nothing is loaded.
                    showPageError(errorMsg);
                }
            }
        });

        LiveEventBus
                .get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class)
                .observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
                    @Override
                    public void onChanged(TimeToRefreshScoreDataEvent s) {
                        // Timed refreshes are skipped while the list is empty, so an empty or
                        // error page is not reloaded by this event.
                        if (adapter.getData().size() > 0) {
                            //重新刷新数据
                            reloadData();
                        }
                    }
                });
    }

    @Override
    public void onRefreshData() {
        viewModel.loadScoreList();
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * 支持 section sticky
     */
    public final PowerfulStickyDecoration createStickyDecoration() {
        return PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    /**
                     * 返回组名用于判断是否是同一组
                     */
                    @Override
                    public String getGroupName(int position) {
                        // An empty name comes back for out-of-range positions, rows that are not
                        // MatchScoreItem, or a failing lookup; rows with equal names share one
                        // header.
                        String dateName = "";
                        //获取组名，用于判断是否是同一组
                        if (position >= 0
                                && null != adapter
                                && position < adapter.getData().size()) {
                            try {
                                if (adapter.getData().get(position) instanceof MatchScoreItem) {
                                    dateName = ((MatchScoreItem) adapter.getData().get(position)).getDisplayDate();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if ("今天".equals(dateName)) {
                                //获取今天的位置
                                if (todayPosition < 0 || todayPosition == 0) {
                                    // Stored only while the value is still -1 or 0. For example,
                                    // if the first today row asked about is 7, todayPosition stays
                                    // 7 on later calls until the next successful load resets it.
                                    todayPosition = position;
                                }
                            }
                        }

                        return dateName;
                    }

                    /**
                     * 返回组的日期视图
                     */
                    @Override
                    public View getGroupView(int position) {
                        // A new header view is inflated on every call, with no parent, and filled
                        // with the row's display date; for rows that are not MatchScoreItem the
                        // text stays as in the layout.
                        View groupView = MatchListOthersFragment.this.getLayoutInflater()
                                .inflate(R.layout.item_match_list_time, null, false);
                        if (position >= 0
                                && null != adapter
                                && position < adapter.getData().size()) {
                            try {
                                if (adapter.getData().get(position) instanceof MatchScoreItem) {
                                    String dateName = ((MatchScoreItem) adapter.getData().get(position)).getDisplayDate();
                                    ((TextView) groupView.findViewById(R.id.tvMatchDate)).setText(dateName);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return groupView;
                    }
                })
                .setGroupHeight(DisplayUtil.dp2px(30.0F))
                .setCacheEnable(false)
                .build();
    }

    /**
     * 添加item
     */
    public final void addItems(List<MatchScoreItem> data) {
        if (null != data && data.size() > 0) {
            // Appends rather than replaces, so the success observer clears dataList first; a null
            // or empty list leaves the adapter unnotified.
            adapter.getData().addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     */
    public final void reloadData() {
        // Sends the same request as initData and onRefreshData; the results come back through the
        // othersList observer in bindEvent.
        viewModel.loadScoreList();
    }


    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        // Returned for the base class, whose stopRefresh and stopLoadMore calls are used by the
        // observer above.
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Returned for the base class, whose showPageEmpty, showPageError and hidePage calls
        // switch this view between its states.
        return placeholderView;
    }
}
