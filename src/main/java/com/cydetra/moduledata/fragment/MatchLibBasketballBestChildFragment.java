/*
 * Shows a basketball leaderboard for teams (bestType 1) or players (bestType 2) as a list of stat
 * categories ("archives") beside a sortable ranking table. The arguments supply the season, sport
 * type and bestType. initData loads only the archives; a successful archive result flags the first
 * archive, builds the column headers and requests the bests for it. A bests result rebuilds the
 * table adapter for the selected archive's column count, refills bests and sorts and ranks it in
 * place. Archive clicks, header taps, pull-to-refresh, season events and the two retry buttons
 * re-enter this path at different points, sharing selectedArchiveIndex, archiveId, sortColumn and
 * sortOrder.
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
import com.cydetra.moduledata.adapter.MatchLibBasketballTeamRcvAdapter;
import com.cydetra.moduledata.adapter.MatchLibTeamArchiveRcvAdapter;
import com.cydetra.moduledata.entity.MatchLibBest;
import com.cydetra.moduledata.entity.TeamArchive;
import com.cydetra.moduledata.vm.MatchLibDetailVM;
import com.cydetra.moduledata.widget.TextOrderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchLibBasketballBestChildFragment extends BaseRefreshFragment {

    public SmartRefreshLayout refreshLayout;
    /**
     * teamPlaceholder is the page placeholder given to the base class and retries only the bests
     * load; wholePlaceholder reflects the archive load and retries from the archives.
     */
    public PlaceholderView teamPlaceholder;
    public PlaceholderView wholePlaceholder;
    public RecyclerView archiveRecycler;
    public RecyclerView teamRecycler;

    /**
     * Both lists are handed to their adapters and are only cleared and refilled, never reassigned,
     * so each notify call redraws the same list objects.
     */
    public List<TeamArchive> archives = new ArrayList<>();
    public List<MatchLibBest> bests = new ArrayList<>();
    public MatchLibBasketballTeamRcvAdapter teamAdapter;
    public MatchLibTeamArchiveRcvAdapter archiveAdapter;
    public MatchLibDetailVM detailVM;
    public TextView nameTitle;

    public String seasonId = "";
    public int sportType = 0;
    /**
     * selectedArchiveIndex indexes archives, while archiveId holds that archive's statType, which
     * is the key sent with every bests request.
     */
    public int selectedArchiveIndex = 0;
    public int archiveId = 0;
    public int bestType = 1;// 排名榜类型  1球队  2个人
    /**
     * sortColumn is the header index being sorted; sortOrder 2 sorts descending and 3 ascending,
     * and any other value leaves the order unchanged although ranks are still renumbered.
     */
    public int sortColumn = 0;
    public int sortOrder = 2;

    @Override
    public void bindEvent() {
        // The streams are chosen once by bestType. Type 1 (team) listens to the team streams, type
        // 2 (player) to the player streams, and any other value registers neither.
        if(bestType == 1){
            detailVM.teamArchives.observe(this, new Observer<LiveDataResult<List<TeamArchive>>>() {
                @Override
                public void onChanged(LiveDataResult<List<TeamArchive>> result) {
                    MatchLibBasketballBestChildFragment.this.applyArchiveResult(result);
                }
            });
            detailVM.teamBests.observe(this, new Observer<LiveDataResult<List<MatchLibBest>>>() {
                @Override
                public void onChanged(LiveDataResult<List<MatchLibBest>> result) {
                    applyBestResult(result);
                }
            });
        } else if(bestType == 2){
            detailVM.playerArchives.observe(this, new Observer<LiveDataResult<List<TeamArchive>>>() {
                @Override
                public void onChanged(LiveDataResult<List<TeamArchive>> result) {
                    MatchLibBasketballBestChildFragment.this.applyArchiveResult(result);
                }
            });
            detailVM.playerBests.observe(this, new Observer<LiveDataResult<List<MatchLibBest>>>() {
                @Override
                public void onChanged(LiveDataResult<List<MatchLibBest>> result) {
                    applyBestResult(result);
                }
            });
        }
        wholePlaceholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryInitialLoad(v);
            }
        });
        teamPlaceholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(v);
            }
        });

        LiveEventBus.<MatchLibSeason>get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class)
                .observe(this, new Observer<MatchLibSeason>() {
                    @Override
                    public void onChanged(MatchLibSeason matchLibSeason) {
                        Log.d("打印赛季选择器消息分发","收到消息10");

                        // Unlike the archive path, a season change reloads only the bests for the
                        // current archive and does not check whether the season id is empty.
                        if (matchLibSeason != null) {
                            seasonId = matchLibSeason.getSeasonId();
                            showDialogLoading();
                            detailVM.loadMatchLibBests(seasonId, archiveId, bestType);
                        }
                    }
                });
    }

    @Override
    public void getIntentData() {
        if (getArguments() == null) {
            return;
        }
        // When there are no arguments the method returns early, so the field defaults of an empty
        // season, sport 0 and bestType 1 stay in effect.
        seasonId = getArguments().getString("MATCH_SEASON_ID");
        sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        bestType = getArguments().getInt("MATCH_LIB_BEST_TYPE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_fragment_match_lib_basketball_best_team;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return teamPlaceholder;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void initData() {
        showDialogLoading();
        // Bests are not requested here; they follow from applyArchiveResult once the first archive
        // is known.
        detailVM.loadTeamArchivesByType(bestType, sportType);
    }

    @Override
    public void initVM() {
        detailVM = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    public void initView() {
        refreshLayout = findView(R.id.srl_best_team_refresh_layout);
        teamPlaceholder = findView(R.id.pv_best_team_placeholder);
        archiveRecycler = findView(R.id.rcv_best_team_archive);
        teamRecycler = findView(R.id.rcv_best_team_container);
        nameTitle = findView(R.id.tv_best_name_title);
        wholePlaceholder = findView(R.id.pv_best_whole_placeholder);

        initRefreshView();
        enableRefresh(true);
        enableLoadMore(false);
        setupArchiveList();

        if(bestType == 1){
            nameTitle.setText("球队");
        }else if(bestType == 2){
            nameTitle.setText("球员");
        }
    }

    @Override
    public void processClick(View view) {
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onRefreshData() {
        // Stopping the refresh spinner is left to applyBestResult when the response arrives.
        detailVM.loadMatchLibBests(seasonId, archiveId, bestType);
    }

    /**
     * Clears every loading indicator first so both the success and the error branch end with the
     * indicators hidden.
     */
    public final void applyArchiveResult(LiveDataResult<List<TeamArchive>> result) {
        hideDialogLoading();
        hidePageLoading();
        wholePlaceholder.hideLoading();
        if (result.isSuccessed()) {
            archives.clear();
            archives.addAll(result.getData());
            if (!archives.isEmpty()) {
                TeamArchive archive = archives.get(0);
                archive.setSelectEnable(true);
                buildTitleRow(archive);
                archiveId = archive.getStatType();
                // Auto-selects the first archive and immediately chains the bests request, so the
                // table fills without a user click.
                detailVM.loadMatchLibBests(seasonId, archiveId, bestType);
            } else {
                // With no archives the whole view shows empty and no bests request is made.
                wholePlaceholder.showEmpty("");
            }
            notifyArchiveChanged();
        } else {
            wholePlaceholder.showError(result.getErrorMsg());
        }
    }

    /**
     * Any exception thrown inside, for example when archives has no entry at selectedArchiveIndex,
     * is logged and shown as a page error carrying the result's message.
     */
    public final void applyBestResult(LiveDataResult<List<MatchLibBest>> result) {
        try {
            stopRefresh();
            hideDialogLoading();
            hidePageLoading();
            wholePlaceholder.hideLoading();
            // The table adapter is rebuilt on every response so its column count follows the
            // selected archive; it receives the same bests list that is refilled just below.
            setupTeamList(archives.get(selectedArchiveIndex).getColumn());
            if (result.isSuccessed()) {
                bests.clear();
                if (result.getData() != null && !result.getData().isEmpty()) {
                    bests.addAll(result.getData());
                    sortAndRank();
                } else {
                    // The list is still notified after this, so rows from an earlier load
                    // disappear behind the empty page.
                    showPageEmpty("");
                }
                notifyTeamChanged();
            } else {
                showPageError(result.getErrorMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            showPageError(result.getErrorMsg());
        }
    }

    public final void setupTeamList(int column) {
        teamAdapter = new MatchLibBasketballTeamRcvAdapter(getActivity(), bests, bestType, column);
        teamRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamRecycler.setAdapter(teamAdapter);
    }

    public final void setupArchiveList() {
        archiveAdapter = new MatchLibTeamArchiveRcvAdapter(archives);
        archiveRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        archiveRecycler.setAdapter(archiveAdapter);
        archiveAdapter.setOnTeamItemClickListener(index -> onArchiveSelected(index));
    }

    private void onArchiveSelected(int index) {
        // Clicking the archive that is already selected does nothing; any other archive resets
        // sorting to column 0, descending, before its headers are built.
        if (index == selectedArchiveIndex)
            return;
        sortColumn = 0;
        sortOrder = 2;

        selectedArchiveIndex = index;
        // All flags are cleared before one is set, so exactly one archive is marked selected.
        for (TeamArchive archive : archives) {
            archive.setSelectEnable(false);
        }
        TeamArchive archive = archives.get(index);
        archive.setSelectEnable(true);

        buildTitleRow(archive);

        archiveId = archive.getStatType();
        notifyArchiveChanged();
        showDialogLoading();
        detailVM.loadMatchLibBests(seasonId, archiveId, bestType);
    }

    public final void buildTitleRow(TeamArchive archive) {
        archive.getColumn();
        String columnName = archive.getColumnName();
        // A columnName of "A,B,C" gives three headers.
        String[] titles = columnName.split(",");
        LinearLayout titleView = findView(R.id.tv_title);
        titleView.removeAllViews();

        // Integer division of the measured row width: 700 px across 3 titles gives 233 px each.
        // The width is 0 before the row has been laid out, which makes every header 0 px wide.
        int width = titleView.getWidth() / titles.length;
        for (int i = 0; i < titles.length; i++) {
            TextOrderView textView = new TextOrderView(mContext);
            textView.setWidth(width);
            // Only the sorted column shows sortOrder; every other header shows status 1.
            if (i == sortColumn) {
                textView.setStatue(sortOrder);
            }else{
                textView.setStatue(1);
            }
            textView.setIndex(i);
            textView.setText(titles[i]);
            textView.setListener((order, columnIndex) -> {
                onSortChanged(order, columnIndex);
                return null;
            });
            textView.bindView();
            titleView.addView(textView);
        }
    }

    private Integer onSortChanged(Integer order, Integer columnIndex) {
        // Headers are rebuilt so the previously sorted column goes back to status 1; the new order
        // is then applied locally without a network request.
        sortColumn = columnIndex;
        sortOrder = order;

        buildTitleRow(archives.get(selectedArchiveIndex));

        sortAndRank();
        notifyTeamChanged();
        return null;
    }


    /**
     * Sorts by the column chosen in sortColumn (0 total, 1 extra, 2 third) and then renumbers
     * ranks. Empty or "-" values get order -0 and are shown as "-". A value with a colon is ranked
     * by the sum of its two parts, so "3:2" gives 5. A value that fails to parse ranks as zero.
     */
    public void sortAndRank() {

        for (int i = 0; i < bests.size(); i++) {
            try {
                String total = "";

                // If sortColumn is outside 0–2, total stays "", so every row takes the "-" branch
                // with order -0 but no column text is rewritten.
                if (sortColumn == 0)
                    total = bests.get(i).getTotal();
                if (sortColumn == 1)
                    total = bests.get(i).getExtraTotal();
                if (sortColumn == 2)
                    total = bests.get(i).getThirdTotal();

                if (TextUtils.isEmpty(total) || total.equals("-")) {
                    bests.get(i).setOrder(-0f);
                    if (sortColumn == 0)
                        bests.get(i).setTotal("-");
                    if (sortColumn == 1)
                        bests.get(i).setExtraTotal("-");
                    if (sortColumn == 2)
                        bests.get(i).setThirdTotal("-");

                } else {
                    if (total.contains(":")) {
                        bests.get(i).setOrder(Float.parseFloat(total.split(":")[0]) + Float.parseFloat(total.split(":")[1]));
                    } else {
                        bests.get(i).setOrder(Float.parseFloat(total));
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                bests.get(i).setOrder(-0f);
            }
        }
        // 2 降序，3 升序
        if (sortOrder == 2) {
            // Comparing with > and < treats -0 and 0 as equal, so "-" rows tie with real zeros.
            // Collections.sort is stable, so tied rows keep their previous relative order.
            Collections.sort(bests, (b1, b2) -> {
                if (b1.getOrder() > b2.getOrder()) {
                    return -1;
                } else if (b1.getOrder() < b2.getOrder()) {
                    return 1;
                } else {
                    return 0;
                }
            });
        } else if (sortOrder == 3) {
            Collections.sort(bests, (b1, b2) -> {
                if (b1.getOrder() > b2.getOrder()) {
                    return 1;
                } else if (b1.getOrder() < b2.getOrder()) {
                    return -1;
                } else {
                    return 0;
                }
            });
        }

        // Ranks are plain positions after sorting, so ties still get distinct numbers; orders 30,
        // 20, 20 become ranks "1", "2", "3".
        for (int i = 0; i < bests.size(); i++) {
            bests.get(i).setRank((i + 1) + "");
        }
    }

    public final void notifyArchiveChanged() {
        // archiveAdapter is created in initView, and the null check covers any call made before
        // that.
        if (archiveAdapter != null) {
            archiveAdapter.notifyDataSetChanged();
        }
    }

    public final void notifyTeamChanged() {
        // teamAdapter stays null until the first bests response reaches setupTeamList.
        if (teamAdapter != null) {
            teamAdapter.notifyDataSetChanged();
        }
    }

    private void retryInitialLoad(View view) {
        showDialogLoading();
        detailVM.loadTeamArchivesByType(bestType, sportType);
    }

    private void retryLoad(View view) {
        showDialogLoading();
        detailVM.loadMatchLibBests(seasonId, archiveId, bestType);
    }

    public static MatchLibBasketballBestChildFragment newInstance(String seasonId, int sportType, int bestType) {
        // These keys must match the ones read back in getIntentData.
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_SEASON_ID", seasonId);
        bundle.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        bundle.putInt("MATCH_LIB_BEST_TYPE", bestType);
        MatchLibBasketballBestChildFragment fragment = new MatchLibBasketballBestChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
