/*
 * Displays a basketball team's statistics screen using a view model taken from the host activity,
 * and fills the views from three live streams. Tabs arrive through renderTabs, and the first tab
 * or a clicked one asks the view model for team data. Team data is rendered by reflection in
 * fillStats. Player rows go through refreshList, which sorts them in getSortedPlayers and gives
 * the same list to a left (player) and a right (stat columns) RecyclerView. dispatchScroll keeps
 * those two lists scrolled together. initVM must run before initData and bindEvent, and initView
 * must create both recyclers before bindEvent attaches the shared scroll listener.
 */
package com.cydetra.moduledata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshIntervalFragment;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.MatchLibTeamDetailDataLeftAdapter;
import com.cydetra.moduledata.adapter.MatchLibTeamDetailDataRightAdapter;
import com.cydetra.moduledata.entity.MatchLibTeamTabSelect;
import com.cydetra.moduledata.entity.TeamData;
import com.cydetra.moduledata.entity.TeamDataPlayer;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;
import com.cydetra.moduledata.vm.MatchLibTeamDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 模块:[比赛库] 说明:球队详情->数据->篮球
 */
public class MatchLibTeamDetailDataBasketBallFragment extends BaseRefreshIntervalFragment {

    public int matchId;
    /**
     * Season key sent with every load; initData, renderTabs and onTabClick each overwrite it.
     */
    public String tabKey = "";
    /**
     * Chooses the team-data source in renderStats: 1 reads the average-stat object, any other
     * value reads the TeamData itself.
     */
    public int statType;
    public MatchLibTeamDetailVM vm;
    public PlaceholderView placeholderView;
    public RecyclerView playerRecycler;
    public RecyclerView infoRecycler;
    /**
     * sortColumn picks the player stat in getSortedPlayers (0 to 13); any other index leaves every
     * sort key at -0.0.
     */
    public int sortColumn = 0, sortOrder = 2; // 2:desc 3:asc

    /**
     * tabKey is stored only on the field, not in the arguments, so a recreated fragment starts
     * with "" until initData reads the activity's season code.
     */
    public static Fragment newInstance(int matchId, String tabKey, int statType) {
        MatchLibTeamDetailDataBasketBallFragment fragment = new MatchLibTeamDetailDataBasketBallFragment();
        fragment.matchId = matchId;
        fragment.tabKey = tabKey;
        fragment.statType = statType;
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        args.putInt("statType", statType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentData() {
        // Missing keys fall back to the fields' current values instead of zero.
        Bundle args = getArguments();
        if (args != null) {
            matchId = args.getInt("matchId", matchId);
            statType = args.getInt("statType", statType);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_lib_team_detail_data_basketball;
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return (SmartRefreshLayout) findView(R.id.srl_match_lib_refresh_layout);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        // The host must be MatchLibTeamDetailActivity or this cast throws ClassCastException.
        vm = ((MatchLibTeamDetailActivity) getActivity()).getTeamViewModel();
    }

    @Override
    public void initData() {
        // Replaces the key passed to newInstance with the activity's current season code before
        // both loads.
        tabKey = ((MatchLibTeamDetailActivity) getActivity()).getSeasonCode();
        vm.loadTabSelect(matchId, tabKey, statType);
        vm.loadPlayerStats(matchId, tabKey);
    }

    @Override
    public void initView() {
        ((SmartRefreshLayout) findView(R.id.srl_match_lib_refresh_layout)).setRefreshHeader(getRefreshHeader());
        placeholderView = (PlaceholderView) findView(R.id.pv_match_lib_placeholder);
        playerRecycler = (RecyclerView) findView(R.id.rc_player);
        playerRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapters are created with the fragment's fields, so they already exist here, before
        // any data arrives.
        playerRecycler.setAdapter(leftAdapter);
        infoRecycler = (RecyclerView) findView(R.id.rc_info);
        infoRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        infoRecycler.setAdapter(rightAdapter);
        // Starts in the empty state; renderTabs hides it once at least one tab arrives.
        showPageEmpty("");
    }

    @Override
    public void bindEvent() {
        vm.tabSelectLive.observe(this, this::renderTabs);
        vm.teamDataLive.observe(this, this::renderStats);
        vm.playerStatsLive.observe(this, this::onPlayersChanged);

        // One listener instance is shared by both lists, so scrolling either one moves both; the
        // vertical dy is what gets accumulated.
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                dispatchScroll(dy);
            }
        };
        playerRecycler.addOnScrollListener(scrollListener);
        infoRecycler.addOnScrollListener(scrollListener);
    }

    private void renderTabs(LiveDataResult<List<MatchLibTeamTabSelect>> result) {
        // An empty tab list leaves the empty page shown and builds no tabs.
        if (result.getData().size() > 0) hidePage();
        LinearLayout llTabs = (LinearLayout) findView(R.id.ll_tabs);
        llTabs.removeAllViews();
        // With zero or one tab there is nothing to choose, so the tab strip is hidden.
        if (result.getData().size() <= 1) {
            findView(R.id.fl_schedule_round_container).setVisibility(View.GONE);
        } else {
            findView(R.id.fl_schedule_round_container).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < result.getData().size(); i++) {
            MatchLibTeamTabSelect item = result.getData().get(i);
            TextView tvTab = new TextView(mContext);
            tvTab.setText(item.getSelectName());
            // The tag holds the season key that onTabClick reads back when this tab is pressed.
            tvTab.setTag(item.getSeasonIdArray());
            tvTab.setGravity(Gravity.CENTER);
            tvTab.setTextSize(12);
            // The first tab is drawn as selected and immediately loads its team data, so tabKey
            // ends as the first item's season key.
            if (i == 0) {
                tvTab.setTextColor(Color.parseColor("#ffffff"));
                tvTab.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_gradient_4e58df_3dbdfc_cor_22);
                tabKey = item.getSeasonIdArray();
                vm.loadTeamData(matchId, tabKey, statType);
            } else {
                tvTab.setTextColor(Color.parseColor("#959db0"));
                tvTab.setBackgroundResource(R.drawable.common_corner_white_stroke_f6f7f9);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(80f), DisplayUtil.dip2px(32f));
            layoutParams.setMargins(DisplayUtil.dip2px(5f), DisplayUtil.dip2px(5f), DisplayUtil.dip2px(5f), DisplayUtil.dip2px(5f));
            layoutParams.gravity = Gravity.CENTER;
            // The lambda captures this tab's own TextView, so each click knows which tab to
            // highlight.
            tvTab.setOnClickListener(v -> onTabClick(llTabs, tvTab, v));
            llTabs.addView(tvTab, layoutParams);
        }
    }

    private void onTabClick(LinearLayout tabContainer, TextView clickedTabView, View v) {
        // Every child is cast to TextView, which holds because renderTabs adds only TextViews to
        // this container.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((TextView) tabContainer.getChildAt(i)).setTextColor(Color.parseColor("#959db0"));
            tabContainer.getChildAt(i).setBackgroundResource(R.drawable.common_corner_white_stroke_f6f7f9);
        }
        clickedTabView.setTextColor(Color.parseColor("#ffffff"));
        clickedTabView.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_gradient_4e58df_3dbdfc_cor_22);
        // Switching tabs reloads only team data; player stats keep the key loaded in initData.
        tabKey = clickedTabView.getTag().toString();
        vm.loadTeamData(matchId, tabKey, statType);
    }

    private void renderStats(LiveDataResult<TeamData> result) {
        TeamData item = result.getData();
        // The block is hidden while fillStats writes into it and shown again afterwards.
        findView(R.id.ll_avg).setVisibility(View.GONE);
        if (statType == 1) {
            fillStats((LinearLayout) findView(R.id.ll_avg), item.getAvgStat());
        } else {
            fillStats((LinearLayout) findView(R.id.ll_avg), item);
        }
        findView(R.id.ll_avg).setVisibility(View.VISIBLE);
    }

    private void onPlayersChanged(LiveDataResult<List<TeamDataPlayer>> result) {
        refreshList();
    }

    /**
     * Both adapters start with no data; refreshList later gives them one shared list.
     */
    public MatchLibTeamDetailDataLeftAdapter leftAdapter = new MatchLibTeamDetailDataLeftAdapter(null);
    /**
     * Called when a column header is tapped with the new order (2 or 3) and column index; the list
     * is re-sorted and rebuilt at once.
     */
    public MatchLibTeamDetailDataRightAdapter rightAdapter = new MatchLibTeamDetailDataRightAdapter(null, (orderType, columnIndex) -> {
        sortColumn = columnIndex;
        sortOrder = orderType;
        refreshList();
        return null;
    });

    /**
     * 根据排序类型获得排序后的球员数组
     */
    public List<TeamDataPlayer> getSortedPlayers() {
        // Sorts the view model's player list in place, so the order persists in the live data
        // between calls.
        List<TeamDataPlayer> data = vm.playerStatsLive.getData();
        for (int i = 0; i < data.size(); i++) {
            try {
                String value = "";
                // Each selected stat is turned into a string first, so one parsing path handles
                // plain numbers and clock values.
                if (sortColumn == 0) {
                    value = String.valueOf(data.get(i).getMatches());
                } else if (sortColumn == 1) {
                    value = String.valueOf(data.get(i).getMinutesPlayed());
                } else if (sortColumn == 2) {
                    value = String.valueOf(data.get(i).getPoints());
                } else if (sortColumn == 3) {
                    value = String.valueOf(data.get(i).getRebounds());
                } else if (sortColumn == 4) {
                    value = String.valueOf(data.get(i).getAssists());
                } else if (sortColumn == 5) {
                    value = String.valueOf(data.get(i).getBlocks());
                } else if (sortColumn == 6) {
                    value = String.valueOf(data.get(i).getSteals());
                } else if (sortColumn == 7) {
                    value = String.valueOf(data.get(i).getTurnovers());
                } else if (sortColumn == 8) {
                    value = String.valueOf(data.get(i).getPersonalFouls());
                } else if (sortColumn == 9) {
                    value = String.valueOf(data.get(i).getFieldGoalsMade());
                } else if (sortColumn == 10) {
                    value = String.valueOf(data.get(i).getThreePointersMade());
                } else if (sortColumn == 11) {
                    value = String.valueOf(data.get(i).getFreeThrowsMade());
                } else if (sortColumn == 12) {
                    value = String.valueOf(data.get(i).getDoubleDoubles());
                } else if (sortColumn == 13) {
                    value = String.valueOf(data.get(i).getTripleDoubles());
                }
                // The computed key is stored in plusMinus, replacing whatever value that field
                // held.
                if (TextUtils.isEmpty(value) || value.equals("-")) {
                    data.get(i).setPlusMinus(-0.0f);
                } else if (value.contains(":")) {
                    data.get(i).setPlusMinus(Float.parseFloat(value.split(":")[0]) * 60 + Float.parseFloat(value.split(":")[1]));
                } else {
                    data.get(i).setPlusMinus(Float.parseFloat(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
                data.get(i).setPlusMinus(-0.0f);
            }
        }
        // Descending example: keys 10, 25, 3 sort to 25, 10, 3. -0.0 compares equal to 0.0, so
        // players without a value fall between positive and negative keys. Collections.sort is
        // stable, so equal keys keep their previous order.
        if (sortOrder == 2) {
            Collections.sort(data, (o1, o2) -> {
                if (o1.getPlusMinus() > o2.getPlusMinus()) {
                    return -1;
                } else if (o1.getPlusMinus() < o2.getPlusMinus()) {
                    return 1;
                }
                return 0;
            });
        } else if (sortOrder == 3) {
            Collections.sort(data, (o1, o2) -> {
                if (o1.getPlusMinus() > o2.getPlusMinus()) {
                    return 1;
                } else if (o1.getPlusMinus() < o2.getPlusMinus()) {
                    return -1;
                }
                return 0;
            });
        }
        return data;
    }

    /**
     * Running total of pixels scrolled since the last refreshList reset it to 0.
     */
    public int scrollOffset = 0;
    public int scrollPosition = 0;
    public int scrollRemainer = 0;
    /**
     * Assumed height of one row in pixels; the position math depends on every row having this
     * height.
     */
    public int itemWidth = DisplayUtil.dip2px(40f);

    public final void dispatchScroll(int dx) {
        // Example: if itemWidth is 120 px and the total reaches 250, both lists jump to item 2
        // shifted up by 10 px.
        scrollOffset += dx;
        scrollPosition = scrollOffset / itemWidth;
        scrollRemainer = scrollOffset % itemWidth;
        ((LinearLayoutManager) infoRecycler.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, -scrollRemainer);
        ((LinearLayoutManager) playerRecycler.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, -scrollRemainer);
    }


    /**
     * 填充数据
     */
    public void fillStats(LinearLayout root, Object data) {
        // Walks nested LinearLayouts recursively; each tagged TextView names a getter by its tag,
        // e.g. tag "Points" calls getPoints() on data.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof LinearLayout) {
                fillStats((LinearLayout) root.getChildAt(i), data);
            } else if (root.getChildAt(i) instanceof TextView && ((TextView) root.getChildAt(i)).getTag() != null) {
                try {
                    TextView item = (TextView) root.getChildAt(i);
                    String result = data.getClass().getMethod("get" + item.getTag().toString()).invoke(data).toString();
                    // These three fields are shown with a percent sign after the value.
                    if (item.getTag().equals("FieldGoalsMade") || item.getTag().equals("ThreePointersMade") || item.getTag().equals("FreeThrowsMade")) {
                        item.setText(result + "%");
                    } else {
                        item.setText(result);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        List<TeamDataPlayer> nodeBeansLeft = new LinkedList<>();
        // An empty player list shows a placeholder with the text "暂无数据" (no data) and hides the
        // animation view, but the header row below is still added.
        if (vm.playerStatsLive.getData().size() > 0) {
            findView(R.id.placeholder).setVisibility(View.GONE);
            findView(R.id.iv_animation_view).setVisibility(View.VISIBLE);
        } else {
            ((PlaceholderView) findView(R.id.placeholder)).showEmpty("暂无数据");
            findView(R.id.iv_animation_view).setVisibility(View.INVISIBLE);
        }
        // Header row (itemType 1) that carries the current sort column and order in its count
        // fields, so the adapters can draw the sort indicator.
        TeamDataPlayer freeNodeDataLeft = new TeamDataPlayer();
        freeNodeDataLeft.setItemType(1);
        freeNodeDataLeft.setStartedCount(sortColumn);
        freeNodeDataLeft.setBenchCount(sortOrder);
        nodeBeansLeft.add(freeNodeDataLeft);
        nodeBeansLeft.addAll(getSortedPlayers());
        // Both adapters get the same list instance, so row i on the left and right always belong
        // to the same player.
        leftAdapter.setNewInstance(nodeBeansLeft);
        rightAdapter.setNewInstance(nodeBeansLeft);

        // Posted so it runs after the new lists are set; it resets the shared offset and puts both
        // lists back at the top so dispatchScroll restarts from 0.
        infoRecycler.post(new Runnable() {
            @Override
            public void run() {
                scrollOffset = 0;
                ((LinearLayoutManager) infoRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                ((LinearLayoutManager) playerRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        });
    }


}
