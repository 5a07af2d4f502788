/*
 * Shows a team's player lineup as a two-part table, a fixed player column beside a scrollable
 * stats column, with a coach card and season tabs above it. The view model comes from the host
 * activity. initData asks it for tabs and the coach, and the tab result then starts the lineup
 * load for the first tab. Every lineup result and every header sort callback goes through
 * refreshList, which ranks players with sortPlayers and gives both adapters one list led by a
 * header row. sortColumn and sortOrder are shared state, reset to column 0 descending whenever a
 * tab is clicked.
 */
package com.cydetra.moduledata.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshIntervalFragment;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.MatchLibTeamDetailLineupLeftAdapter;
import com.cydetra.moduledata.adapter.MatchLibTeamDetailLineupRightAdapter;
import com.cydetra.moduledata.entity.Coach;
import com.cydetra.moduledata.entity.LineupPlayer;
import com.cydetra.moduledata.entity.MatchLibTeamTabSelect;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;
import com.cydetra.moduledata.vm.MatchLibTeamDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MatchLibTeamDetailLineupFooterBallFragment extends BaseRefreshIntervalFragment {

    /**
     * Taken from the host activity in initVM, so this fragment shares the activity's view model
     * instance.
     */
    public MatchLibTeamDetailVM viewModel;
    public RecyclerView rvPlayer;
    public RecyclerView rvInfo;
    /**
     * Index of the stat players are ranked by, 0 to 12 as mapped in sortPlayers, where 0 is the
     * rating.
     */
    public int sortColumn = 0;
    /**
     * Sort direction: 2 ranks descending and 3 ascending. Any other value leaves the players in
     * the order getData returned them.
     */
    public int sortOrder = 2;
    public PlaceholderView placeholderView;

    public MatchLibTeamDetailLineupLeftAdapter leftAdapter = new MatchLibTeamDetailLineupLeftAdapter(null);
    /**
     * Header sort clicks in the stats list come back through onSortChanged.
     */
    public MatchLibTeamDetailLineupRightAdapter rightAdapter = new MatchLibTeamDetailLineupRightAdapter(null, this::onSortChanged);


    @Override
    public int getLayoutId() {
        return R.layout.match_lib_team_detail_lineup;
    }


    /**
     * Season id string of the active tab, read from the clicked tab's tag and passed to
     * loadLineupPlayers.
     */
    public String selectedTab = "";


    /**
     * These values are set on fields; sportType and seasonId are also put into the arguments Bundle.
     */
    public static MatchLibTeamDetailLineupFooterBallFragment newInstance(int sportType, String selectedTab, int seasonId) {
        // selectedTab is not put in the arguments, so a recreated fragment keeps the field default
        // until initData reads the season code from the activity.
        MatchLibTeamDetailLineupFooterBallFragment fragment = new MatchLibTeamDetailLineupFooterBallFragment();
        fragment.sportType = sportType;
        fragment.selectedTab = selectedTab;
        fragment.seasonId = seasonId;
        Bundle args = new Bundle();
        args.putInt("sportType", sportType);
        args.putInt("seasonId", seasonId);
        fragment.setArguments(args);

        return fragment;
    }

    public int sportType;
    public int seasonId;

    /**
     * Comparator for descending rank: a higher order sorts first, so orders 3 and 7 give 7 then 3.
     * Equal values, including 0 and -0, return 0.
     */
    public static int compareOrderDesc(LineupPlayer player, LineupPlayer other) {
        if (player.getOrder() > other.getOrder()) {
            return -1;
        }
        if (player.getOrder() < other.getOrder()) {
            return 1;
        }
        return 0;
    }

    /**
     * Ascending counterpart of compareOrderDesc, so orders 3 and 7 give 3 then 7.
     */
    public static int compareOrderAsc(LineupPlayer player, LineupPlayer other) {
        if (player.getOrder() > other.getOrder()) {
            return 1;
        }
        if (player.getOrder() < other.getOrder()) {
            return -1;
        }
        return 0;
    }

    @Override
    public void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            // Each key falls back to the current field value, so values set by newInstance survive
            // when a key is absent.
            sportType = args.getInt("sportType", sportType);
            seasonId = args.getInt("seasonId", seasonId);
        }
    }


    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return (SmartRefreshLayout) findView(R.id.srl_match_lib_refresh_layout);
    }


    @Override
    public void initData() {
        // The host must be a MatchLibTeamDetailActivity or the cast throws. Its season code
        // replaces the tab given to newInstance.
        selectedTab = ((MatchLibTeamDetailActivity) getActivity()).getSeasonCode();
        // The lineup is not loaded here; renderTabs starts that load once tabs arrive.
        viewModel.loadTabSelect(sportType, selectedTab, seasonId);
        viewModel.loadCoach(sportType, seasonId);
    }

    @Override
    public void initVM() {
        // bindEvent and initData both use viewModel, so this assignment has to happen before them.
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getTeamViewModel();
    }


    @Override
    public void initView() {
        getSmartRefreshLayout().setRefreshHeader(getRefreshHeader());
        getSmartRefreshLayout().setRefreshFooter(getRefreshFooter());
        rvPlayer = (RecyclerView) findView(R.id.rc_player);
        rvPlayer.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The two lists have separate adapters but are fed the same list, so row n on the left
        // matches row n on the right.
        rvPlayer.setAdapter(leftAdapter);
        rvInfo = (RecyclerView) findView(R.id.rc_info);
        rvInfo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvInfo.setAdapter(rightAdapter);
        placeholderView = (PlaceholderView) findView(R.id.placeholder);
    }


    private void onTabClick(TextView textView, View v) {
        // A tab change resets the ranking to column 0 descending, so the new lineup is sorted that
        // way when it arrives.
        sortColumn = 0;
        sortOrder = 2;
        selectTab(v);
        // The tag holds the season id array string that renderTabs stored on the tab.
        selectedTab = textView.getTag().toString();
        viewModel.loadLineupPlayers(sportType, selectedTab, seasonId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindEvent() {
        // renderTabs also triggers the first lineup load, and its result arrives through
        // onLineupResult.
        viewModel.tabSelectLive.observe(this, this::renderTabs);

        viewModel.coachLive.observe(this, this::renderCoach);
        viewModel.lineupPlayersLive.observe(this, this::onLineupResult);
        // keep both lists scrolled together while the user drags one of them
        rvPlayer.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // scrollBy does not change the other list's scroll state, so that list's listener
                // sees IDLE and does not send the scroll back. Without this check the two lists
                // would drive each other in a loop.
                if (rvPlayer.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rvInfo.scrollBy(dx, dy);
                }
            }
        });

        rvInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (rvInfo.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rvPlayer.scrollBy(dx, dy);
                }
            }
        });

    }

    /**
     * Marks v selected in white and every other tab unselected in grey. Each child of ll_tabs must
     * be a TextView or the cast fails.
     */
    public final void selectTab(View v) {
        LinearLayout linearLayout = (LinearLayout) findView(R.id.ll_tabs);
        if (linearLayout != null && linearLayout.getChildCount() > 0) {
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                TextView textView = (TextView) linearLayout.getChildAt(i);
                if (textView == v) {
                    textView.setSelected(true);
                    textView.setTextColor(getResources().getColor(com.cydetra.lib_common.R.color.white));
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(getResources().getColor(com.cydetra.lib_common.R.color.color_959db0));
                }
            }
        }
    }

    private void renderTabs(LiveDataResult<List<MatchLibTeamTabSelect>> tabSelectResult) {
        // hidePage runs only when tabs exist; with none, the page state is left as it was.
        if (tabSelectResult.getData().size() > 0) {
            hidePage();
        }
        LinearLayout linearLayout = (LinearLayout) findView(R.id.ll_tabs);
        linearLayout.removeAllViews();
        // The count includes entries that get no tab. For example, a list holding 全部 and one
        // season has two entries, so the row stays visible with a single tab.
        if (tabSelectResult.getData().size() <= 1) {
            findView(R.id.ll_tabs).setVisibility(View.GONE);
        } else {
            findView(R.id.ll_tabs).setVisibility(View.VISIBLE);
        }
        // the first shown tab is selected and its lineup is loaded
        boolean selected = true;
        for (int i = 0; i < tabSelectResult.getData().size(); i++) {
            MatchLibTeamTabSelect matchLibTeamTabSelect = tabSelectResult.getData().get(i);
            // An entry named 全部 gets no tab.
            if (!matchLibTeamTabSelect.getSelectName().equals("全部")) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_integral_tab_view, null);
                TextView textView = inflate.findViewById(R.id.tv_tab_view);
                textView.setText(matchLibTeamTabSelect.getSelectName());
                textView.setTag(matchLibTeamTabSelect.getSeasonIdArray());
                linearLayout.addView(textView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();

                // Zero width with weight 1 makes the tabs share the row equally.
                layoutParams.width = 0;
                layoutParams.weight = 1;

                layoutParams.height = DisplayUtil.dip2px(32);
                if (!selected) {
                    // Only tabs after the first get a 12dp left gap, which spaces the tabs without
                    // indenting the first one.
                    layoutParams.leftMargin = DisplayUtil.dip2px(12);
                }
                textView.setLayoutParams(layoutParams);
                if (selected) {
                    selected = false;
                    // Only the first kept tab runs this block, so each tab result causes one
                    // lineup load.
                    selectedTab = matchLibTeamTabSelect.getSeasonIdArray();
                    viewModel.loadLineupPlayers(sportType, selectedTab, seasonId);
                    textView.setTextColor(getResources().getColor(com.cydetra.lib_common.R.color.white));
                    textView.setSelected(true);
                }
                textView.setOnClickListener((v) -> {
                    onTabClick(textView, v);
                });
            }
        }
    }

    private void renderCoach(LiveDataResult<Coach> coachLiveDataResult) {
        Coach coach = coachLiveDataResult.getData();
        // A coach without a name hides the whole card, even when other fields are set.
        if (coach == null || TextUtils.isEmpty(coach.getCnName())) {
            findView(R.id.ll_coach).setVisibility(View.GONE);
            return;
        }
        findView(R.id.ll_coach).setVisibility(View.VISIBLE);
        // Without a picture URL, the image view keeps whatever it already showed.
        if (!TextUtils.isEmpty(coach.getPicUrl())) {
            ImgLoadUtil.loadSimpleImage(mContext, coach.getPicUrl(), (ImageView) findView(R.id.iv_coach_logo));
        }
        ((TextView) findView(R.id.tv_coach_name)).setText(coach.getCnName());

        // For example, age 45 with a nationality gives 45岁、 followed by the nationality. A null
        // age shows -岁.
        String remark = (coach.getAge() == null ? "-" : coach.getAge()) + "岁";
        if (coach.getNationality() != null) {
            remark += "、" + coach.getNationality();
        }
        ((TextView) findView(R.id.tv_coach_remark)).setText(remark);
        // Only the text before the first space is shown, so a date-time keeps just its date part.
        // A null start leaves the previous text.
        if (coach.getStart() != null) {
            ((TextView) findView(R.id.tv_coach_start)).setText(coach.getStart().split(" ")[0] + "起执教");
        }
        ((TextView) findView(R.id.tv_coach_win)).setText("胜率" + coach.getWinRate() + "%");
    }

    private void onLineupResult(LiveDataResult<List<LineupPlayer>> lineupPlayerLiveDataResult) {
        // A non-null list, even an empty one, goes to refreshList, which shows the empty state
        // itself.
        if (lineupPlayerLiveDataResult.getData() != null) {
            refreshList();
        } else {
            findView(R.id.ll_table).setVisibility(View.GONE);
            placeholderView.showEmpty("暂无数据");
        }
    }

    /**
     * Called by the right adapter with the direction first and the column second. For example, (3,
     * 1) ranks by goals ascending. The callback type returns an Integer, and null is returned.
     */
    private Integer onSortChanged(Integer order, Integer index) {
        sortColumn = index;
        sortOrder = order;
        refreshList();
        return null;
    }

    public List<LineupPlayer> sortPlayers() {
        // The list from getData is sorted, and each player's order and sortIndex are written on
        // it.
        List<LineupPlayer> players = viewModel.lineupPlayersLive.getData();
        for (int i = 0; i < players.size(); i++) {
            // A null stat or text that does not parse throws. The exception is printed and that
            // player ranks as zero.
            try {
                String s = "";
                // Columns map in order to rating, goals, assists, matches, starts, minutes,
                // yellow, red, shots, pass percent, duels, MVP and market value. A column outside
                // 0 to 12 leaves s empty, so every player ranks -0.
                if (sortColumn == 0) {
                    s = players.get(i).getRating().toString();
                } else if (sortColumn == 1) {
                    s = players.get(i).getGoals().toString();
                } else if (sortColumn == 2) {
                    s = players.get(i).getAssist().toString();
                } else if (sortColumn == 3) {
                    s = players.get(i).getMatches().toString();
                } else if (sortColumn == 4) {
                    s = players.get(i).getStarted().toString();
                } else if (sortColumn == 5) {
                    s = players.get(i).getMinutesPlayed().toString();
                } else if (sortColumn == 6) {
                    s = players.get(i).getYellow().toString();
                } else if (sortColumn == 7) {
                    s = players.get(i).getRed().toString();
                } else if (sortColumn == 8) {
                    s = players.get(i).getTotalShots().toString();
                } else if (sortColumn == 9) {
                    s = players.get(i).getPassesPercent().toString();
                } else if (sortColumn == 10) {
                    s = players.get(i).getTotalDuels().toString();
                } else if (sortColumn == 11) {
                    s = players.get(i).getMvp().toString();
                } else if (sortColumn == 12) {
                    s = players.get(i).getMarketValue().toString();
                }

                // Blank or - ranks as -0, which both comparators treat as equal to 0.
                if (TextUtils.isEmpty(s) || s.equals("-")) {
                    players.get(i).setOrder(-0f);
                } else if (s.contains(":")) {
                    // values like "a:b" are ranked by their sum
                    players.get(i).setOrder(Float.parseFloat(s.split(":")[0]) + Float.parseFloat(s.split(":")[1]));
                } else {
                    players.get(i).setOrder(Float.parseFloat(s));
                }
            } catch (Exception e) {
                e.printStackTrace();
                players.get(i).setOrder(-0f);
            }
        }
        // Collections.sort is stable, so players with equal orders keep their previous relative
        // order.
        if (sortOrder == 2) {
            Collections.sort(players, (o1, o2) -> compareOrderDesc(o1, o2));
        } else if (sortOrder == 3) {
            Collections.sort(players, (o1, o2) -> compareOrderAsc(o1, o2));
        }
        // sortIndex is the 1-based rank after sorting; the first player gets 1.
        int index = 0;
        for (LineupPlayer player : players) {
            player.setSortIndex(++index);
        }
        return players;
    }

    public void refreshList() {
        // An empty list hides the table and shows the placeholder, but the header row below is
        // still built and set on both adapters.
        if (viewModel.lineupPlayersLive.getData().size() == 0) {
            findView(R.id.ll_table).setVisibility(View.GONE);
            placeholderView.showEmpty("暂无数据");
        } else {
            placeholderView.hideLoading();
            findView(R.id.ll_table).setVisibility(View.VISIBLE);
            findView(R.id.iv_animation_view).setVisibility(View.VISIBLE);
        }
        List<LineupPlayer> players = new LinkedList<>();
        // The first row is a header item (type 1) that carries the current column and direction,
        // so the adapters can show the sort state.
        LineupPlayer emptyPlayer = new LineupPlayer();
        emptyPlayer.setItemType(1);
        emptyPlayer.setOrderIndex(sortColumn);
        emptyPlayer.setOrderStatus(sortOrder);
        players.add(emptyPlayer);
        players.addAll(this.sortPlayers());
        leftAdapter.setNewData(players);
        // Both adapters get the same list instance, which keeps their rows in step.
        rightAdapter.setNewData(players);
    }


}
