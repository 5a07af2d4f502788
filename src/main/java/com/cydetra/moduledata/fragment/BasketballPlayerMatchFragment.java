/*
 * Lists a basketball player's per-match data for one season, with regular-season and playoff tabs.
 * A season is pushed in through showSeasonData, which stores it, works out the season id, sets the
 * league label, resets to the regular-season tab and requests matches through
 * BasketBallPlayerDetailVM. Tab clicks set matchType through switchTab and request again. Results
 * arrive on matchesLive. A non-empty list gets a heading row at index 0 and goes to the adapter.
 * An empty list or an error shows the placeholder from getPlaceholderView.
 */
package com.cydetra.moduledata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.BastketballPlayerMatchRcvAdapter;
import com.cydetra.moduledata.entity.BasketBallPlayerMatch;
import com.cydetra.moduledata.vm.BasketBallPlayerDetailVM;

import java.util.List;

/**
 * 描述：篮球 数据
 */

public class BasketballPlayerMatchFragment extends BaseRefreshFragment {
    public String playerId;
    // 赛季id
    public String seasonId;
    //    1 常规赛 2季后赛
    public int matchType = 1;

    public RecyclerView matchList;
    public TextView normalTab;
    public TextView seasonTab;
    public TextView leagueName;

    public BastketballPlayerMatchRcvAdapter matchAdapter;
    public BasketBallPlayerDetailVM viewModel;
    /**
     * The last season passed to showSeasonData; initData redraws it once the views exist.
     */
    public MatchLibSeason season;

    public static BasketballPlayerMatchFragment newInstance(String playerId) {
        Bundle args = new Bundle();
        args.putString("playerId", playerId);
        BasketballPlayerMatchFragment footballPlayerDataFragment = new BasketballPlayerMatchFragment();
        footballPlayerDataFragment.setArguments(args);
        return footballPlayerDataFragment;
    }

    @Override
    public void bindEvent() {
        viewModel.matchesLive.observe(this, new LiveDataObserver<List<BasketBallPlayerMatch>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                matchAdapter.setNewData(null);
                // Shows the empty state of the placeholder view returned by getPlaceholderView.
                showPageEmpty();
                hideDialogLoading();
            }

            @Override
            public void onSuccess(List<BasketBallPlayerMatch> matches) {
                hideDialogLoading();
                if (matches != null && matches.size() > 0) {
                    //显示
                    hidePage();
                    // The received list is changed in place: 5 matches become 6 rows, and row 0,
                    // with itemType 1, is the heading.
                    BasketBallPlayerMatch temp = new BasketBallPlayerMatch();
                    //用来做表头
                    temp.itemType = 1;
                    matches.add(0, temp);
                    matchAdapter.setNewData(matches);
                } else {
                    showPageEmpty();
                    matchAdapter.setNewData(null);
                }
            }
        });
        normalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //常规赛
                switchTab(true);
                // switchTab runs first because it writes the matchType this request sends. Each
                // click reloads, even on the tab already selected.
                viewModel.loadPlayerMatches(playerId, seasonId, matchType, true);
            }
        });
        seasonTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //季后赛
                switchTab(false);
                viewModel.loadPlayerMatches(playerId, seasonId, matchType, true);
            }
        });
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basketball_player_match;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findViewById(R.id.pv_match_lib_placeholder);
    }

    @Override
    public void initData() {
        // Only a season pushed in before the views were bound is drawn here.
        if (season != null) {
            showSeasonData(season);
        }
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    public void initView() {
        matchList = findViewById(R.id.rv_list);
        normalTab = findView(R.id.tv_nomal_match_tab);
        seasonTab = findView(R.id.tv_season_match_tab);
        leagueName = findView(R.id.tv_league_name);
        initMatchList();
        // Starts on the regular-season tab, so matchType is 1 before any request.
        switchTab(true);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * @param isNormal 是否是常规赛
     */
    public final void switchTab(boolean isNormal) {
        normalTab.setBackgroundResource(isNormal ? R.drawable.drawable_stroke_4e58df_fill_ffffff_cor_13 : R.drawable.drawable_fill_f6f6f6_cor_13);
        seasonTab.setBackgroundResource(!isNormal ? R.drawable.drawable_stroke_4e58df_fill_ffffff_cor_13 : R.drawable.drawable_fill_f6f6f6_cor_13);
        normalTab.setTextColor(Color.parseColor(isNormal ? "#2780ff" : "#666666"));
        seasonTab.setTextColor(Color.parseColor(isNormal ? "#666666" : "#2780ff"));
        // 1 is regular season and 2 is playoffs, as sent to loadPlayerMatches.
        matchType = isNormal ? 1 : 2;
    }


    public final void initMatchList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        matchList.setLayoutManager(manager);
        matchAdapter = new BastketballPlayerMatchRcvAdapter();
        matchList.setAdapter(matchAdapter);
    }




    public void showSeasonData(MatchLibSeason selectedSeason) {
        // The page loads lazily: a season that arrives before initView is kept and shown by initData.
        season = selectedSeason;
        // leagueName is still null until initView runs, so an early call only stores the season.
        if (leagueName == null) {
            return;
        }
        // selectedSeason must not be null once the views are bound. An id containing a comma is
        // sent as an empty string, and any other id is sent unchanged. For example, "101" is sent
        // as "101", and "101,102" is sent as "".
        seasonId = "";
        if (!selectedSeason.getSeasonId().contains(",")) {
            seasonId = selectedSeason.getSeasonId();
        }
        // The label text is built from getTournamentId, and it is empty when that id is empty.
        this.leagueName.setText(!TextUtils.isEmpty(selectedSeason.getTournamentId()) ? (selectedSeason.getTournamentId() + "赛季数据概况") : "");
        // Each new season goes back to the regular-season tab, so the request below always sends
        // matchType 1.
        switchTab(true);
        // 加载队员信息
        viewModel.loadPlayerMatches(playerId, seasonId, matchType, true);
    }
}
