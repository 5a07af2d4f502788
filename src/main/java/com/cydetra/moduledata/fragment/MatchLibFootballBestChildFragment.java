/*
 * Shows a season's team or player rankings: a list of stat archives, a header row that can be
 * sorted, and the rows for the selected archive. A lazy load first requests the archives for
 * bestType and sportType. When they arrive, the first archive is selected and its statType goes
 * into a filtered bests request with seasonId and hostGuestType. Each bests result rebuilds the
 * row adapter, recomputes sort keys and ranks, and refreshes the list. Archive taps, header taps,
 * season events from LiveEventBus, float-tab filters, pull-to-refresh and placeholder retries all
 * update the same fields and call the same view-model loads.
 */
package com.cydetra.moduledata.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.MatchLibTeamArchiveRcvAdapter;
import com.cydetra.moduledata.adapter.MatchLibTeamRcvAdapter;
import com.cydetra.moduledata.entity.MatchLibBest;
import com.cydetra.moduledata.entity.TeamArchive;
import com.cydetra.moduledata.util.MatchEnum;
import com.cydetra.moduledata.vm.MatchLibDetailVM;
import com.cydetra.moduledata.widget.MatchFloatTab;
import com.cydetra.moduledata.widget.TextOrderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchLibFootballBestChildFragment extends BaseRefreshFragment {

    public SmartRefreshLayout smartRefreshLayout;
    public PlaceholderView teamPlaceholder;
    public RecyclerView archiveRcv;
    public RecyclerView teamRcv;
    public TextView titleView;
    public PlaceholderView wholePlaceholder;
    public LinearLayout titleLayout;
    public MatchFloatTab floatTab;

    public MatchLibTeamArchiveRcvAdapter archiveAdapter;
    public MatchLibTeamRcvAdapter teamAdapter;
    public MatchLibDetailVM detailVM;

    public int hostGuestType = 1;//赛季数据筛选 1全部 2主场 3客场 4上半场 5下半场
    /**
     * Passed to the archive adapter in initArchiveList and afterwards only cleared and refilled,
     * never reassigned.
     */
    public List<TeamArchive> archives = new ArrayList<>();
    /**
     * Shared with each team adapter built by initTeamList; sortBests reorders it in place.
     */
    public List<MatchLibBest> bests = new ArrayList<>();

    public String seasonId = "";
    public int sportType = 0;
    /**
     * Index into archives of the selected archive. It starts at 0 to match handleArchives, which
     * flags the first archive.
     */
    public int selectedIndex = 0;
    /**
     * Stays 0 until an archive is known; every bests request sends it.
     */
    public int statType = 0;
    /**
     * Copied from the archive's column count in showTitleColumns and pushed to the team adapter in
     * refreshTeamAdapter.
     */
    public int visibleColumns = 1;
    /**
     * Read from the arguments; 1 gives the team title and streams, 2 the player ones.
     */
    public int bestType = 1;
    //排序列，默认第一列
    public int sortColumn = 0;
    //1不排序 2降序 3升序
    public int sortOrder = 2;

    /**
     * The bundle keys must match the ones read back in getIntentData.
     */
    public static MatchLibFootballBestChildFragment newInstance(String seasonId, int sportType, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_SEASON_ID", seasonId);
        bundle.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        bundle.putInt("MATCH_LIB_BEST_TYPE", type);
        MatchLibFootballBestChildFragment fragment = new MatchLibFootballBestChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        detailVM = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    public void getIntentData() {
        // Without arguments the fields keep their defaults: empty seasonId, sportType 0 and
        // bestType 1.
        if (getArguments() == null) {
            return;
        }

        seasonId = getArguments().getString("MATCH_SEASON_ID");
        sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        bestType = getArguments().getInt("MATCH_LIB_BEST_TYPE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_fragment_match_lib_football_best_team;
    }

    @Override
    public void initView() {
        smartRefreshLayout = findView(R.id.srl_best_team_refresh_layout);
        teamPlaceholder = findView(R.id.pv_best_team_placeholder);
        archiveRcv = findView(R.id.rcv_best_team_archive);
        teamRcv = findView(R.id.rcv_best_team_container);
        titleView = findView(R.id.tv_best_name_title);
        wholePlaceholder = findView(R.id.pv_best_whole_placeholder);
        titleLayout = findView(R.id.llTeamTitleLayout);
        floatTab = findView(R.id.matchFloatTab);
        // Set up with the literal sport type 1 and the two half-time tabs hidden.
        floatTab.setSportType(1);
        floatTab.setHalfUpVisible(false);
        floatTab.setHalfDownVisible(false);


        // Pull-to-refresh is on and load-more is off, since a bests result always replaces the
        // whole list.
        initRefreshView();
        enableRefresh(true);
        enableLoadMore(false);

        // The adapter is built around the still empty archives list, which handleArchives fills
        // later.
        initArchiveList();
        // Any bestType other than 1 or 2 leaves the title text as the layout sets it.
        if (bestType == 1) {
            titleView.setText("球队");
        } else if (bestType == 2) {
            titleView.setText("球员");
        }
        titleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initData() {
        // Only the archives are requested here; the bests request follows from handleArchives once
        // an archive exists.
        showDialogLoading();
        detailVM.loadTeamArchivesByType(bestType, sportType);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void bindEvent() {
        // bestType chooses which LiveData pair this fragment listens to: 1 uses the team streams,
        // 2 the player streams. Any other value observes neither.
        if (bestType == 1) {
            detailVM.teamArchives.observe(this, new Observer<LiveDataResult<List<TeamArchive>>>() {
                @Override
                public void onChanged(LiveDataResult<List<TeamArchive>> result) {
                    handleArchives(result);
                }
            });

            detailVM.teamBests.observe(this, new Observer<LiveDataResult<List<MatchLibBest>>>() {
                @Override
                public void onChanged(LiveDataResult<List<MatchLibBest>> result) {
                    handleBests(result);
                }
            });

        } else if (bestType == 2) {
            detailVM.playerArchives.observe(this, new Observer<LiveDataResult<List<TeamArchive>>>() {
                @Override
                public void onChanged(LiveDataResult<List<TeamArchive>> listLiveDataResult) {
                    handleArchives(listLiveDataResult);
                }
            });
            detailVM.playerBests.observe(this, new Observer<LiveDataResult<List<MatchLibBest>>>() {
                @Override
                public void onChanged(LiveDataResult<List<MatchLibBest>> listLiveDataResult) {
                    handleBests(listLiveDataResult);
                }
            });

        }

        // The whole-page placeholder covers archive failures, so its retry starts again from the
        // archives. The team placeholder retry reloads only the bests.
        wholePlaceholder.setPageErrorRetryListener(v -> {
            retryWhole(v);
        });
        teamPlaceholder.setPageErrorRetryListener(v -> {
            retryTeams(v);
        });

        // Season changes arrive as broadcasts on this key, observed for this fragment's lifecycle.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class)
                .observe(this, season -> onSeasonSelected(season));

        floatTab.setOnMatchTabSelectedListener(new MatchFloatTab.OnMatchTabSelectedListener() {
            @Override
            public void onTabSelected(String name, int code) {

                // Maps tab codes onto the hostGuestType filter. Football covers 1 to 5. The basketball
                // codes reuse 1 to 3 (all, home, away). An unmatched code keeps the previous
                // hostGuestType but still reloads.
                if (code == MatchEnum.MATCH_FOOTBALL_ALL.code) {
                    hostGuestType = 1;

                } else if (code == MatchEnum.MATCH_FOOTBALL_HOST.code) {
                    hostGuestType = 2;

                } else if (code == MatchEnum.MATCH_FOOTBALL_AWAY.code) {
                    hostGuestType = 3;
                } else if (code == MatchEnum.MATCH_FOOTBALL_HALF_UP.code) {
                    hostGuestType = 4;
                } else if (code == MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code) {
                    hostGuestType = 5;
                } else if (code == MatchEnum.MATCH_BASKETBALL_ALL.code) {
                    hostGuestType = 1;

                } else if (code == MatchEnum.MATCH_BASKETBALL_HOST.code) {
                    hostGuestType = 2;

                } else if (code == MatchEnum.MATCH_BASKETBALL_AWAY.code) {
                    hostGuestType = 3;
                }
                showDialogLoading();
                detailVM.loadFilteredBestsWithRound(seasonId, statType, sportType, bestType, hostGuestType);
            }
        });

    }


    /**
     * Reloading the archives also leads to a bests reload through handleArchives.
     */
    private void retryWhole(View v) {
        showDialogLoading();
        detailVM.loadTeamArchivesByType(bestType, sportType);

    }

    private void retryTeams(View v) {
        showDialogLoading();
        detailVM.loadFilteredBestsWithRound(seasonId, statType, sportType, bestType, hostGuestType);
    }

    private void onSeasonSelected(MatchLibSeason season) {
        Log.d("打印赛季选择器消息分发", "收到消息1");
        // A null season is ignored. A valid one keeps the current archive (statType) and the hostGuestType
        // filter and only swaps the season.
        if (season == null) {
            return;
        }
        seasonId = season.getSeasonId();
        detailVM.loadFilteredBestsWithRound(seasonId, statType, sportType, bestType, hostGuestType);
    }

    /**
     * A tap on the already selected archive returns at once, so its sort state and rows are kept.
     */
    private void onArchiveSelected(int currentIndex) {
        if (currentIndex == selectedIndex) {
            return;
        }

        //进行排序初始化
        sortColumn = 0;
        sortOrder = 2;

        selectedIndex = currentIndex;
        // All flags are cleared before one is set, so exactly one archive stays marked as
        // selected.
        for (TeamArchive archive : archives) {
            archive.setSelectEnable(false);
        }
        TeamArchive selectedArchive = archives.get(currentIndex);
        selectedArchive.setSelectEnable(true);

        showTitleColumns(selectedArchive);

        // The archive's stat type is what later requests send as statType.
        statType = selectedArchive.getStatType();
        refreshArchiveAdapter();
        showDialogLoading();
        detailVM.loadFilteredBestsWithRound(seasonId, statType, sportType, bestType, hostGuestType);
    }

    /**
     * Orders larger values first: orders 5 and 3 give -1, so 5 comes first; equal orders give 0.
     */
    public static int compareDescending(MatchLibBest matchLibBest, MatchLibBest matchLibBest2) {
        if (matchLibBest.getOrder() > matchLibBest2.getOrder()) {
            return -1;
        } else if (matchLibBest.getOrder() < matchLibBest2.getOrder()) {
            return 1;
        }
        return 0;
    }

    /**
     * The mirror of compareDescending: orders 5 and 3 give 1, so 3 comes first.
     */
    public static int compareAscending(MatchLibBest matchLibBest, MatchLibBest matchLibBest2) {
        if (matchLibBest.getOrder() > matchLibBest2.getOrder()) {
            return 1;
        } else if (matchLibBest.getOrder() < matchLibBest2.getOrder()) {
            return -1;
        }
        return 0;
    }


    /**
     * Header-cell callback. The header is redrawn so that only the tapped column shows the new
     * state and the other columns reset to 1. The loaded rows are then re-sorted locally with no
     * new request. Returns null, so the caller gets no value back.
     */
    private Integer onSortChanged(Integer order, Integer index) {
        sortColumn = index;
        sortOrder = order;
        showTitleColumns(archives.get(selectedIndex));
        sortBests();
        refreshTeamAdapter();
        return null;
    }


    /**
     * Hides all three loading indicators before it branches, so none stays visible on success,
     * empty or error.
     */
    public final void handleArchives(LiveDataResult<List<TeamArchive>> data) {
        hideDialogLoading();
        hidePageLoading();
        wholePlaceholder.hideLoading();

        if (data.isSuccessed()) {
            archives.clear();
            archives.addAll(data.getData());
            // An empty list shows the whole-page empty state and sends no bests request.
            if (!archives.isEmpty()) {
                TeamArchive archive = archives.get(0);
                archive.setSelectEnable(true);
                showTitleColumns(archive);
                statType = archive.getStatType();
                detailVM.loadFilteredBestsWithRound(seasonId, statType, sportType, bestType, hostGuestType);
            } else {
                wholePlaceholder.showEmpty("");
            }
            refreshArchiveAdapter();
        } else {
            // On failure the error state is shown; its retry listener reloads the archives.
            wholePlaceholder.showError(data.getErrorMsg());
        }
    }

    /**
     * Any exception thrown in here, including an archives.get(selectedIndex) call on an empty
     * archives list, ends in showPageError with the result's message.
     */
    public final void handleBests(LiveDataResult<List<MatchLibBest>> data) {
        try {
            stopRefresh();
            hideDialogLoading();
            hidePageLoading();
            wholePlaceholder.hideLoading();

            // A new team adapter is built on every result and wraps the same bests list.
            initTeamList(archives.get(selectedIndex).getColumn());
            if (data.isSuccessed()) {
                bests.clear();
                // For null or empty data, bests stays cleared and the empty state shows. The
                // adapter is still refreshed so old rows disappear.
                if (data.getData() == null || data.getData().isEmpty()) {
                    showPageEmpty("");
                } else {
                    bests.addAll(data.getData());
                    sortBests();
                }

                refreshTeamAdapter();
            } else {
                showPageError(data.getErrorMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            showPageError(data.getErrorMsg());
        }
    }

    public final void initArchiveList() {
        archiveAdapter = new MatchLibTeamArchiveRcvAdapter(archives);
        archiveRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        archiveRcv.setAdapter(archiveAdapter);
        archiveAdapter.setOnTeamItemClickListener(index -> onArchiveSelected(index));
    }

    public final void initTeamList(int column) {
        teamAdapter = new MatchLibTeamRcvAdapter(getActivity(), bests, bestType);
        teamRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamRcv.setAdapter(teamAdapter);
    }

    /**
     * Rebuilds each row's sort key from the sort column: 0 reads total, 1 extraTotal, 2
     * thirdTotal. Any other column leaves the text empty, so every row is treated as having no
     * data. A parse failure is caught per row and ranks that row as zero.
     */
    public void sortBests() {
        // Each row gets a float order before sorting. With sortColumn 0, a total of "3:2" gives
        // 5.0, "12.5" gives 12.5, and "-" or empty gives -0.0, with the total set to "-".
        for (int i = 0; i < bests.size(); i++) {
            String format = "";
            try {
                if (sortColumn == 0) {

                    format = bests.get(i).getTotal();
                }


                if (sortColumn == 1) {
                    format = bests.get(i).getExtraTotal();
                }
                if (sortColumn == 2) {
                    format = bests.get(i).getThirdTotal();
                }

                if (!TextUtils.isEmpty(format) && !"-".equals(format)) {
                    if (format.contains(":")) {
                        //"a:b" 形式按两侧之和排序
                        float prePassRate = Float.parseFloat(format.split(":")[0]);
                        float af = Float.parseFloat(format.split(":")[1]);
                        bests.get(i).setOrder(prePassRate + af);
                    } else {
                        float prePassRate = Float.parseFloat(format);
                        bests.get(i).setOrder(prePassRate);
                    }
                } else {
                    // 将无数据填充为-
                    format = "-";
                    // -0.0f is neither greater nor less than 0.0f in the comparators below, so
                    // rows without data tie with rows whose value is zero.
                    bests.get(i).setOrder(-0.0f);
                    if (sortColumn == 0) {
                        bests.get(i).setTotal(format);
                    }
                    if (sortColumn == 1) {
                        bests.get(i).setExtraTotal(format);
                    }
                    if (sortColumn == 2) {
                        bests.get(i).setThirdTotal(format);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // A value that fails to parse keeps its text but ranks like a row without data.
                bests.get(i).setOrder(-0.0f);
            }

        }

        // With sortOrder 1 neither branch runs, so rows keep their present order but are still
        // renumbered. Collections.sort is stable, so tied rows keep their relative order.
        if (sortOrder == 2) {
            // 降序
            Collections.sort(bests, (o1, o2) -> -(o1.getOrder() > o2.getOrder() ? 1 : (o1.getOrder() < o2.getOrder()) ? -1 : 0));
        } else if (sortOrder == 3) {
            // 升序
            Collections.sort(bests, (o1, o2) -> (o1.getOrder() > o2.getOrder() ? 1 : (o1.getOrder() < o2.getOrder()) ? -1 : 0));
        }
        // Ranks are 1-based positions after the sort, stored as strings: the third row gets "3".
        for (int i = 0; i < bests.size(); i++) {
            bests.get(i).setRank(i + 1 + "");
        }

    }

    /**
     * Builds one header cell per comma-separated name in columnName.
     */
    public final void showTitleColumns(TeamArchive archive) {
        visibleColumns = archive.getColumn();
        String columnName = archive.getColumnName();
        String[] split = columnName.split(",");
        LinearLayout layout = findView(R.id.tv_title);

        layout.removeAllViews();
        // The header's width is split evenly between the cells: 600 pixels and "a,b,c" give 200
        // each.
        int width = layout.getWidth() / split.length;

        for (int i = 0; i < split.length; i++) {
            TextOrderView textView = new TextOrderView(mContext);

            textView.setWidth(width);
            // 1不排序 2降序 3升序
            if (i == sortColumn) {
                textView.setStatue(sortOrder);
            } else {
                textView.setStatue(1);
            }
            textView.setIndex(i);
            textView.setText(split[i]);
            // Each cell reports its own index and its new order back through onSortChanged.
            textView.setListener((order, index) -> onSortChanged(order, index));

            textView.bindView();

            layout.addView(textView);
        }
    }


    /**
     * The null check keeps this a no-op if it is called before initArchiveList has built the
     * adapter.
     */
    public final void refreshArchiveAdapter() {
        if (archiveAdapter != null) {
            archiveAdapter.notifyDataSetChanged();
        }
    }

    public final void refreshTeamAdapter() {
        if (teamAdapter != null) {
            // The column count is set before notifying, so the redrawn rows use the selected
            // archive's column count.
            teamAdapter.setVisibleColumns(visibleColumns);
            teamAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // The team placeholder is the one handed to the base class as its page placeholder.
        return teamPlaceholder;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public void onRefreshData() {
        // Pull-to-refresh reloads only the bests with the current season, archive and filter;
        // handleBests calls stopRefresh when the result arrives.
        detailVM.loadFilteredBestsWithRound(seasonId, statType, sportType, bestType, hostGuestType);
    }
}
