/*
 * Shows a player's match schedule, for basketball or football, as a list under a header row. The
 * host pushes a season through updateSeasons, which caches it so that initData can replay it once
 * the view model exists under lazy loading. updateSeasons rebuilds the season id and name lists,
 * and loadMatches requests matches for the selected id. The result arrives through the matchesLive
 * observer set in bindEvent, which fills the adapter or shows the empty placeholder.
 */
package com.cydetra.moduledata.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.FootballPlayerMatchRcvAdapter;
import com.cydetra.moduledata.entity.BasketBallPlayerMatch;
import com.cydetra.moduledata.vm.BasketBallPlayerDetailVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 球员赛程
 */
public class FootballPlayerMatchFragment extends BaseRefreshFragment {

    private String playerId;
    /**
     * Defaults to true when the argument is missing. False relabels two header columns, and the
     * value is also passed to the adapter and to each match load.
     */
    private boolean isBasketBall;

    private RecyclerView matchList;
    private BasketBallPlayerDetailVM viewModel;

    private FootballPlayerMatchRcvAdapter matchAdapter;

    //赛季ids 和赛季name
    private List<String> seasonIds = new ArrayList<>();
    private List<String> seasonNames = new ArrayList<>();

    /**
     * Reset to 0 on each updateSeasons call and not changed elsewhere in this class.
     */
    private int selectedIndex = 0;

    private MatchLibSeason season;

    @Override
    public boolean enableLazyData() {
        return true;
    }

    public static FootballPlayerMatchFragment newInstance(String playerId,boolean isBasketBall){
        Bundle bundle = new Bundle();
        bundle.putString("playerId",playerId);
        bundle.putBoolean("isBasketBall",isBasketBall);
        FootballPlayerMatchFragment mFragment = new FootballPlayerMatchFragment();
        mFragment.setArguments(bundle);

        return mFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basketball_player_match_layout;
    }

    @Override
    public void initView() {
        matchList = findViewById(R.id.rv_list);
        initHeadView();
    }

    @Override
    public void initData() {
        // Replays a season pushed before the view model was ready.
        if (season != null) {
            updateSeasons(season);
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {

            playerId = getArguments().getString("playerId");
            isBasketBall = getArguments().getBoolean("isBasketBall",true);
        }
    }

    @Override
    public void initVM() {
        super.initVM();

        viewModel = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findViewById(R.id.pv_match_lib_placeholder);
    }

    @Override
    public void bindEvent() {

        //赛程
        viewModel.matchesLive.observe(this, new LiveDataObserver<List<BasketBallPlayerMatch>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                // On error the list is cleared and the empty placeholder is shown.
                matchAdapter.setNewData(null);
                //显示空布局
                showPageEmpty();

                hideDialogLoading();
            }

            @Override
            public void onSuccess(List<BasketBallPlayerMatch> data) {
                hideDialogLoading();

                // A non-empty result hides the placeholder before filling the list.
                if (data != null && data.size() > 0){
                    hidePage();
                    matchAdapter.setNewData(data);
                } else {
                    //显示空布局
                    showPageEmpty();
                    matchAdapter.setNewData(null);
                }
            }
        });
    }

    public final void initHeadView() {

        View headView = LayoutInflater.from(getContext()).inflate(R.layout.basketball_player_match_head,null);
        // For football, the two header titles read time (时间) and rating (评分) instead of the
        // basketball labels.
        if (!isBasketBall){
            TextView matchTimeText = headView.findViewById(R.id.tv_schedule_asia_rate_title);
            matchTimeText.setText("时间");

            TextView matchScoreText = headView.findViewById(R.id.tv_schedule_big_small_title);
            matchScoreText.setText("评分");
        }

        matchList.setLayoutManager(new LinearLayoutManager(getContext()));

        matchAdapter = new FootballPlayerMatchRcvAdapter(isBasketBall);
        matchAdapter.addHeaderView(headView);
        matchList.setAdapter(matchAdapter);
    }

    //获取赛程
    public final void loadMatches(List<String> seasons) {

        // With no season ids, no request is made; the 0 is passed through unchanged.
        if (selectedIndex < seasonIds.size()){
            viewModel.loadPlayerMatches(playerId,seasonIds.get(selectedIndex),0,isBasketBall);
        }
    }

    public void updateSeasons(MatchLibSeason data) {
        // The page loads lazily: a season that arrives before initVM is kept and loaded by initData.
        season = data;
        // Before initVM there is no view model, so the season is only cached here.
        if (viewModel == null) {
            return;
        }

        seasonIds.clear();
        seasonNames.clear();

        // For example, seasonId "11,12" gives seasonIds ["11,12", "11", "12"], where the combined
        // string serves the added 全部 (all) entry; the names come from splitting getTournamentId.
        if (data.getSeasonId().contains(",")){
            String[] temp = data.getTournamentId().split(",");
            List<String> mNames = Arrays.asList(temp);

            //默认添加一个
            seasonNames.add(0,"全部");

            seasonNames.addAll(mNames);

            String[] IdTemp = data.getSeasonId().split(",");
            List<String> mIds = Arrays.asList(IdTemp);

            seasonIds.add(0,data.getSeasonId());
            seasonIds.addAll(mIds);
        } else {
            seasonNames.add(data.getTournamentId());
            seasonIds.add(data.getSeasonId());
        }

        // Selection goes back to the first entry, either the combined all entry or the only
        // season.
        selectedIndex = 0;
        loadMatches(seasonNames);
    }
}
