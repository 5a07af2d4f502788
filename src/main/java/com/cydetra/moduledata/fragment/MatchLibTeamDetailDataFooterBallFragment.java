/*
 * Shows a team's season statistics as a header inside an otherwise empty RecyclerView, driven by
 * two LiveData streams of the activity's view model. initData asks for the season tabs. The tab
 * observer rebuilds the tab row, highlights the first tab and requests its team data, and later
 * taps go through selectTab to request data for the tapped tab. The team-data observer fills the
 * average-stat block by reflecting on view tags and rebuilds the tables with addTable, which reads
 * each cell through a getter named by a key. selectedTab holds the current tab's season-id string,
 * which a refresh reloads.
 */
package com.cydetra.moduledata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.base.BaseRefreshIntervalFragment;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.MatchLibTeamTabSelect;
import com.cydetra.moduledata.entity.TeamData;
import com.cydetra.moduledata.entity.TeamDataAvgStat;
import com.cydetra.moduledata.entity.TeamDataBase;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;
import com.cydetra.moduledata.vm.MatchLibTeamDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Locale;

public class MatchLibTeamDetailDataFooterBallFragment extends BaseRefreshIntervalFragment {

    public MatchLibTeamDetailVM viewModel;
    public PlaceholderView placeholderView;
    /**
     * teamId and seasonId are set directly by newInstance and restored from the arguments bundle
     * in getIntentData, so they survive the system recreating the fragment.
     */
    public int teamId;
    public int seasonId;
    public View headerView;
    public RecyclerView recyclerView;
    /**
     * Season-id string of the tab whose data is shown; initData replaces it with the activity's
     * season code, and the tab observer and selectTab replace it with a tab's tag.
     */
    public String selectedTab = "";

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return com.cydetra.lib_common.R.layout.fragment_base_rcv;
    }

    @Override
    public void initVM() {
        // The cast requires the fragment to be hosted by MatchLibTeamDetailActivity.
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getTeamViewModel();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return findView(com.cydetra.lib_common.R.id.smartRefreshLayout);
    }

    @Override
    public void initView() {
        initRefreshView();
        placeholderView = findView(com.cydetra.lib_common.R.id.placeholder);
        recyclerView = findView(com.cydetra.lib_common.R.id.recyclerView);
        // Inflated without a parent so it can be added as the adapter's header; every later lookup
        // of tabs, averages and tables goes through this view.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.match_lib_team_detail_data, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list itself stays empty; all content lives in the header view
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(0) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, String item) {

            }
        };
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        // Starts in the empty state; the tab observer hides it only once at least one tab arrives.
        showPageEmpty("");
    }

    @Override
    public void initData() {
        initRefreshView();

        // The activity's season code, not the value passed to newInstance, decides which tabs are
        // requested.
        selectedTab = ((MatchLibTeamDetailActivity) getActivity()).getSeasonCode();
        viewModel.loadTabSelect(teamId, selectedTab, seasonId);
    }

    /**
     * Only teamId and seasonId go into the arguments; selectedTab is set on the instance alone and
     * is replaced in initData.
     */
    public static Fragment newInstance(int teamId, String selectedTab, int seasonId) {
        MatchLibTeamDetailDataFooterBallFragment customDataFragment = new MatchLibTeamDetailDataFooterBallFragment();
        customDataFragment.teamId = teamId;
        customDataFragment.selectedTab = selectedTab;
        customDataFragment.seasonId = seasonId;
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("seasonId", seasonId);
        customDataFragment.setArguments(args);

        return customDataFragment;
    }

    @Override
    public void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the default, so a missing key keeps what newInstance set.
            teamId = args.getInt("teamId", teamId);
            seasonId = args.getInt("seasonId", seasonId);
        }
    }

    @Override
    public void bindEvent() {
        viewModel.tabSelectLive.observe(this, teamDataLiveDataResult -> {
            // Hides the placeholder only for a non-empty tab list; an empty or null list leaves
            // the page's empty state as it was.
            if (teamDataLiveDataResult.getData() != null && teamDataLiveDataResult.getData().size() > 0) {
                hidePage();
            }
            LinearLayout ll_tabs = headerView.findViewById(R.id.ll_tabs);
            ll_tabs.removeAllViews();
            // The tab strip container is shown only when there are at least two tabs to choose
            // between; with one tab its data still loads but no choice is offered.
            if (teamDataLiveDataResult.getData() != null && teamDataLiveDataResult.getData().size() > 1) {
                headerView.findViewById(R.id.fl_schedule_round_container).setVisibility(View.VISIBLE);
            } else {
                headerView.findViewById(R.id.fl_schedule_round_container).setVisibility(View.GONE);
            }

            // Checked after the tabs are cleared and the container hidden, so a null result leaves
            // no stale tabs behind.
            if (teamDataLiveDataResult.getData() == null){
                return;
            }

            for (int i = 0; i < teamDataLiveDataResult.getData().size(); i++) {
                MatchLibTeamTabSelect tabSelect = teamDataLiveDataResult.getData().get(i);

                TextView tv = new TextView(mContext);
                tv.setText(tabSelect.getSelectName());
                // The tag carries the tab's season-id string, which selectTab reads back with
                // toString.
                tv.setTag(tabSelect.getSeasonIdArray());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(12);
                // The first tab starts selected and immediately loads its team data, so an empty
                // tab list loads no team data at all.
                if (i == 0) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_gradient_4e58df_3dbdfc_cor_22);

                    selectedTab = tabSelect.getSeasonIdArray();

                    viewModel.loadTeamData(teamId, selectedTab, seasonId);
                } else {
                    tv.setTextColor(Color.parseColor("#959db0"));
                    tv.setBackgroundResource(R.drawable.common_corner_white_stroke_f6f7f9);
                }
                // Each tab is a fixed 80 by 32 dp cell with 5 dp margins, converted to pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(80), DisplayUtil.dip2px(32));
                params.setMargins(DisplayUtil.dip2px(5), DisplayUtil.dip2px(5), DisplayUtil.dip2px(5), DisplayUtil.dip2px(5));
                params.gravity = Gravity.CENTER;
                tv.setOnClickListener(v -> selectTab(ll_tabs, tv, v));
                ll_tabs.addView(tv, params);
            }
        });

        viewModel.teamDataLive.observe(this, teamDataLiveDataResult -> {
            // Stops the refresh indicator before the null check so a null result does not leave it
            // running.
            stopRefresh();
            TeamData teamData = teamDataLiveDataResult.getData();
            if (teamData == null) {
                return;
            }
            // The average block is hidden while fillAvgStats writes its texts and shown again
            // afterwards.
            headerView.findViewById(R.id.ll_avg).setVisibility(View.GONE);
            fillAvgStats(headerView.findViewById(R.id.ll_avg), teamData.getAvgStat());
            headerView.findViewById(R.id.ll_avg).setVisibility(View.VISIBLE);

            LinearLayout ll_contains = headerView.findViewById(R.id.ll_contains);
            // Cleared first because addTable appends; without this each reload would stack another
            // copy of every table.
            ll_contains.removeAllViews();
            // Each table passes one key per title, index for index: titles[j] heads column j and
            // keys[j] names the getter for column j of every row. Tables with 8 titles use the
            // eight-column layout, the others the ten-column one.
            addTable("进球总数", new String[]{"", "已赛", "0球", "1球", "2球", "3球", "4球", "5球", "6球", "7+"},
                    new String[]{"hostGuestType", "matchSize", "goal0", "goal1", "goal2", "goal3", "goal4", "goal5", "goal6", "goalMoreOrEqual7"},
                    rowsOf(teamData.getGoal()));

            addTable("进球时间", new String[]{"", "进球", "00~15", "16~30", "31~45", "46~60", "61~75", "76~90"},
                    new String[]{"hostGuestType", "goal", "range15", "range30", "range45", "range60", "range75", "range90"},
                    rowsOf(teamData.getGoalTime()));

            addTable("失球时间", new String[]{"", "失球", "00~15", "16~30", "31~45", "46~60", "61~75", "76~90"},
                    new String[]{"hostGuestType", "goal", "range15", "range30", "range45", "range60", "range75", "range90"},
                    rowsOf(teamData.getLoseTime()));

            addTable("角球分布", new String[]{"", "已赛", "≤7个", "8个", "9个", "10个", "11个", "≥12个"},
                    new String[]{"hostGuestType", "matchSize", "cornerLessOrEqual7", "corner8", "corner9", "corner10", "corner11", "cornerMoreOrEqual12"},
                    rowsOf(teamData.getCorner()));

            addTable("半全场分布", new String[]{"", "胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负"},
                    new String[]{"hostGuestType", "winAndWin", "winAndDraw", "winAndLose", "drawAndWin", "drawAndDraw", "drawAndLose", "loseAndWin", "loseAndDraw", "loseAndLose"},
                    rowsOf(teamData.getHalfFull()));
        });
    }

    /**
     * Resets every tab to the unselected color and background, highlights the tapped one, stores
     * its tag as selectedTab and reloads team data for that tab.
     */
    private void selectTab(LinearLayout ll_tabs, TextView tv, View v) {
        for (int i = 0; i < ll_tabs.getChildCount(); i++) {
            TextView textView = (TextView) ll_tabs.getChildAt(i);
            textView.setTextColor(Color.parseColor("#959db0"));
            ll_tabs.getChildAt(i).setBackgroundResource(R.drawable.common_corner_white_stroke_f6f7f9);
        }

        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_gradient_4e58df_3dbdfc_cor_22);

        selectedTab = tv.getTag().toString();

        viewModel.loadTeamData(teamId, selectedTab, seasonId);
    }

    /**
     * A null list becomes an empty array, which addTable rejects because it needs exactly three
     * rows.
     */
    private TeamDataBase[] rowsOf(Collection<? extends TeamDataBase> list) {
        return list == null ? new TeamDataBase[0] : list.toArray(new TeamDataBase[0]);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onRefreshData() {
        // Pull-to-refresh reloads only the team data for the last selected tab, not the tab list.
        viewModel.loadTeamData(teamId, selectedTab, seasonId);
    }

    /**
     * Builds one statistics table from a layout and appends it to ll_contains in the header; it
     * needs exactly three rows, and any other count adds nothing.
     */
    public void addTable(String title, String[] titles, String[] keys, TeamDataBase[] dataList) {
        if (dataList.length != 3) return;
        TeamDataBase infoItem = dataList[0];
        TeamDataBase hostItem = dataList[1];
        TeamDataBase guestItem = dataList[2];

        // The first entry is shown in the last row
        TeamDataBase[] copylist = {hostItem, guestItem, infoItem};
        // After this, table row 1 shows incoming entry 1, row 2 entry 2 and row 3 entry 0.
        dataList = copylist;

        View contentView;
        // These two titles use the generic table layout; for other titles the column count picks
        // the layout, e.g. the goal-time table's 8 titles select table8 and the goal-count table's
        // 10 titles select table10.
        if (title.equals("让球指数") || title.equals("大小指数")) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.match_lib_team_detail_data_table, null);
        } else {
            if (titles.length == 8) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.match_lib_team_detail_data_table8, null);
            } else {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.match_lib_team_detail_data_table10, null);
            }
        }

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText(title);

        LinearLayout ll_talbe = contentView.findViewById(R.id.ll_talbe);

        // Child 0 of the table is the header row; child i for i of 1 and above shows item i - 1,
        // and rows beyond the three items are skipped.
        for (int i = 0; i < ll_talbe.getChildCount(); i++) {
            if (i == 0) {
                LinearLayout ll_header = (LinearLayout) ll_talbe.getChildAt(i);
                for (int j = 0; j < ll_header.getChildCount(); j++) {
                    // Header cells beyond the given titles keep their layout text.
                    if (j >= titles.length) continue;
                    TextView tv = (TextView) ll_header.getChildAt(j);
                    tv.setText(titles[j]);
                }
                continue;
            }
            int n = i - 1;
            if (dataList.length <= n) continue;
            TeamDataBase item = dataList[n];
            LinearLayout ll_row = (LinearLayout) ll_talbe.getChildAt(i);
            for (int j = 0; j < ll_row.getChildCount(); j++) {
                // Any exception in a cell, such as a missing getter, a null value or more row
                // children than keys, is swallowed; that cell keeps its layout text while the
                // other cells still fill.
                try {
                    // Each key names a getter on the row item
                    String key = keys[j];
                    // Capitalizes only the first letter, so goal0 becomes getGoal0;
                    // getDeclaredMethod then finds only methods declared on the item's own runtime
                    // class, not inherited ones.
                    key = key.substring(0, 1).toUpperCase(Locale.ROOT) + key.substring(1);
                    Method method = item.getClass().getDeclaredMethod("get" + key);
                    Object value = method.invoke(item);
                    // The host/guest code becomes a label: 1 and 2 each map to their own label,
                    // and any other value to a third.
                    if (keys[j].equals("hostGuestType")) {
                        if (value.toString().equals("1")) {
                            value = "总";
                        } else if (value.toString().equals("2")) {
                            value = "主";
                        } else {
                            value = "客";
                        }
                    }

                    // A recentList cell is a nested layout of result views filled from an int
                    // array instead of a single text.
                    if (keys[j].equals("recentList")) {
                        int[] listResult = (int[]) value;
                        LinearLayout ll_recentList = (LinearLayout) ll_row.getChildAt(j);
                        for (int k = 0; k < ll_recentList.getChildCount(); k++) {
                            TextView tv_recentResult = (TextView) ll_recentList.getChildAt(k);

                            // Slots past the end of the array turn INVISIBLE so they keep their
                            // space in the row.
                            if (k >= listResult.length) {
                                tv_recentResult.setVisibility(View.INVISIBLE);
                                continue;
                            }

                            // Codes 1 and 3 use bg_circle_red_18, 2 and 4 bg_circle_blue_18, and
                            // any other code bg_circle_green_18, each code with its own
                            // one-character label.
                            if (listResult[k] == 1) {
                                //红色
                                tv_recentResult.setBackgroundResource(R.drawable.bg_circle_red_18);
                                tv_recentResult.setText("赢");
                            } else if (listResult[k] == 2) {
                                //蓝色
                                tv_recentResult.setBackgroundResource(R.drawable.bg_circle_blue_18);
                                tv_recentResult.setText("输");
                            } else if (listResult[k] == 3) {
                                //红色
                                tv_recentResult.setBackgroundResource(R.drawable.bg_circle_red_18);
                                tv_recentResult.setText("大");
                            } else if (listResult[k] == 4) {
                                //蓝色
                                tv_recentResult.setBackgroundResource(R.drawable.bg_circle_blue_18);
                                tv_recentResult.setText("小");
                            } else {
                                //绿色
                                tv_recentResult.setBackgroundResource(R.drawable.bg_circle_green_18);
                                tv_recentResult.setText("走");
                            }
                        }
                        continue;
                    }
                    TextView tv = (TextView) ll_row.getChildAt(j);
                    tv.setText(value.toString());

                } catch (Exception e) {

                }
            }
        }
        // Appended after any tables already added, so tables appear in the order addTable is
        // called.
        LinearLayout ll_contains = headerView.findViewById(R.id.ll_contains);
        ll_contains.addView(contentView);
    }

    /**
     * Walks the layout tree depth first, recursing into nested LinearLayouts, and fills each
     * tagged TextView; untagged views and other view types are left alone.
     */
    public void fillAvgStats(LinearLayout layout, TeamDataAvgStat avgStat) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof LinearLayout) {
                fillAvgStats((LinearLayout) layout.getChildAt(i), avgStat);
                continue;
            }
            if (!(layout.getChildAt(i) instanceof TextView)) continue;

            TextView textView = (TextView) layout.getChildAt(i);
            if (textView.getTag() == null) continue;

            // A failed lookup or a null avgStat or value throws inside this block, and that view
            // keeps its previous text.
            try {
                // The view's tag names the getter of the value to show
                String key = textView.getTag().toString();
                Method method = null;
                // getMethod finds public getters including inherited ones; the tag must already be
                // capitalized, as BallPossession is for getBallPossession.
                method = TeamDataAvgStat.class.getMethod("get" + key);
                Object value = method.invoke(avgStat);

                String value2 = value.toString();
                // Only the possession value gets a percent sign, e.g. 55 shows as 55%.
                if (textView.getTag().toString().equals("BallPossession")) {
                    value2 += "%";
                }
                textView.setText(value2);
            } catch (Exception e) {
            }
        }
    }
}
