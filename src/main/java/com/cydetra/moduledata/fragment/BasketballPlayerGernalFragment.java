/*
 * Shows a basketball player's career statistics under two tabs. The tab number, 1 or 2, is sent as
 * pageIndex to BasketBallPlayerDetailVM.loadCareerStats, and results come back through
 * careerStatsLive. The outer rvList holds only an inflated header view. That header carries the
 * summary numbers, the two tabs and a nested matchList, which shows the career rows. bindEvent
 * reads the tab views, which only initListViews assigns, so it needs initView to have run first.
 * initData makes the first request with the current pageIndex.
 */
package com.cydetra.moduledata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.livedata.LiveDataObserver;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.BasketBallPlayerCareerStatAadapter;
import com.cydetra.moduledata.entity.BasketBallPlayerCareerStat;
import com.cydetra.moduledata.vm.BasketBallPlayerDetailVM;

import java.util.List;

/**
 * 描述：篮球详情
 */

public class BasketballPlayerGernalFragment extends BaseRefreshFragment {
    public String playerId;
    /**
     * 1 or 2: the selected tab, sent as the gameType argument of loadCareerStats. It starts at 1 to
     * match selectTab(true) in initListViews.
     */
    public int pageIndex = 1;

    public BasketBallPlayerDetailVM viewModel;
    /**
     * Fills the nested matchList inside the header, not rvList.
     */
    public BasketBallPlayerCareerStatAadapter careerStatAdapter;

    public TextView leagueName;
    public TextView points;
    public TextView rebounds;
    public TextView assists;
    public TextView blocks;
    public TextView steals;
    public TextView turnovers;
    public TextView personalFouls;
    public TextView playerTime;
    public TextView matchType0Tab;
    public TextView matchType1Tab;

    public RecyclerView matchList;
    /**
     * The outer list; its adapter holds no rows of its own and only hosts the header view.
     */
    public RecyclerView rvList;

    public static BasketballPlayerGernalFragment newInstance(String playerId, String teamId) {
        Bundle args = new Bundle();
        args.putString("playerId", playerId);
        args.putString("teamId", teamId);
        BasketballPlayerGernalFragment basketballPlayerGernalFragment = new BasketballPlayerGernalFragment();
        basketballPlayerGernalFragment.setArguments(args);
        return basketballPlayerGernalFragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            getArguments().getString("teamId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basketball_player_gernal_layout;
    }

    @Override
    public void initData() {
        // Later tab clicks reuse this same call with the new pageIndex.
        viewModel.loadCareerStats(playerId, true, pageIndex);
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    public void initView() {
        rvList = findViewById(R.id.rv_list);
        initListViews();
    }

    @Override
    public void bindEvent() {
        // Both callbacks hide the loading dialog, which a tab click opens, and both fall back to
        // an empty list and dashes when there is no data.
        viewModel.careerStatsLive.observe(this, new LiveDataObserver<List<BasketBallPlayerCareerStat>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                //没数据
                hideDialogLoading();
                // setNewData(null) leaves the adapter with an empty list.
                careerStatAdapter.setNewData(null);
                showCareerStat(null);
            }

            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> carees) {
                //做数据加载
                hideDialogLoading();
                if (carees != null && carees.size() > 0) {
                    //显示总数据
                    showCareerStat(carees.get(0));
                    //设置数据
                    BasketBallPlayerCareerStat temp = new BasketBallPlayerCareerStat();
                    // The summary is taken from the first real record before a blank item of
                    // itemType 1 is put at index 0 as the table heading. The received list is
                    // changed in place. For example, 3 records become 4 rows, with row 0 as the
                    // heading.
                    temp.itemType = 1;
                    carees.add(0, temp);
                    careerStatAdapter.setNewData(carees);
                } else {
                    careerStatAdapter.setNewData(null);
                    showCareerStat(null);
                }
            }
        });
        matchType0Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so no request or loading
                // dialog starts.
                if (pageIndex == 1) {

                } else {
                    pageIndex = 1;
                    selectTab(true);
                    // The observer in bindEvent hides this dialog on both success and error.
                    showDialogLoading();
                    viewModel.loadCareerStats(playerId, true, pageIndex);
                }
            }
        });
        matchType1Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex == 2) {

                } else {
                    pageIndex = 2;
                    selectTab(false);
                    showDialogLoading();
                    viewModel.loadCareerStats(playerId, true, pageIndex);
                }
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    public final void initListViews() {
        // The header views are looked up in this inflated layout, not in the fragment's own
        // layout.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_basketball_player_gernal_head, null);
        leagueName = (TextView) headView.findViewById(R.id.tv_league_name);
        points = (TextView) headView.findViewById(R.id.tv_points);
        rebounds = (TextView) headView.findViewById(R.id.tv_rebounds);
        assists = (TextView) headView.findViewById(R.id.tv_assists);
        blocks = (TextView) headView.findViewById(R.id.tv_blocks);
        steals = (TextView) headView.findViewById(R.id.tv_steals);
        turnovers = (TextView) headView.findViewById(R.id.tv_turnovers);
        personalFouls = (TextView) headView.findViewById(R.id.tv_personalFouls);
        playerTime = (TextView) headView.findViewById(R.id.tv_playerTime);
        matchType0Tab = (TextView) headView.findViewById(R.id.tv_match_type_0);
        matchType1Tab = (TextView) headView.findViewById(R.id.tv_match_type_1);
        matchList = (RecyclerView) headView.findViewById(R.id.rv_match_list);


        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        matchList.setLayoutManager(new LinearLayoutManager(getContext()));
        // This adapter is a separate instance with no data, so rvList shows just the header.
        // Career rows go to careerStatAdapter inside matchList.
        BaseQuickAdapter<BasketBallPlayerCareerStat, BaseViewHolder> headAdapter = new BasketBallPlayerCareerStatAadapter(true);
        headAdapter.addHeaderView(headView);
        rvList.setAdapter(headAdapter);
        careerStatAdapter = new BasketBallPlayerCareerStatAadapter(true);
        matchList.setAdapter(careerStatAdapter);
        // Matches the starting pageIndex of 1.
        selectTab(true);
    }

    /**
     * A null record or an empty field shows "-". The league label is the Chinese tournament name
     * followed by the season-summary suffix, or empty when the name is empty.
     */
    public final void showCareerStat(BasketBallPlayerCareerStat temp) {
        if (temp != null) {
            points.setText(TextUtils.isEmpty(temp.points) ? "-" : temp.points);
            rebounds.setText(TextUtils.isEmpty(temp.rebounds) ? "-" : temp.rebounds);
            assists.setText(TextUtils.isEmpty(temp.assists) ? "-" : temp.assists);
            blocks.setText(TextUtils.isEmpty(temp.blocks) ? "-" : temp.blocks);
            steals.setText(TextUtils.isEmpty(temp.steals) ? "-" : temp.steals);
            turnovers.setText(TextUtils.isEmpty(temp.turnovers) ? "-" : temp.turnovers);
            personalFouls.setText(TextUtils.isEmpty(temp.personalFouls) ? "-" : temp.personalFouls);
            // A playing time of 0 shows "-"; otherwise it is cast to int, so any fractional part
            // is dropped.
            playerTime.setText(temp.playerTime == 0 ? "-" : ((int) (temp.playerTime) + ""));
            leagueName.setText(!TextUtils.isEmpty(temp.cnTournamentName) ? (temp.cnTournamentName + "赛季数据概况") : "");
        } else {
            points.setText("-");
            rebounds.setText("-");
            assists.setText("-");
            blocks.setText("-");
            steals.setText("-");
            turnovers.setText("-");
            personalFouls.setText("-");
            playerTime.setText("-");
            leagueName.setText("");
        }
    }

    public final void selectTab(boolean isFirstTab) {
        // A background resource of 0 removes the background from the unselected tab.
        matchType0Tab.setBackgroundResource(isFirstTab ? R.drawable.shape_match_event_filter_item : 0);
        matchType1Tab.setBackgroundResource(!isFirstTab ? R.drawable.shape_match_event_filter_item : 0);

        matchType0Tab.setTextColor(Color.parseColor(isFirstTab ? "#2780ff" : "#959db0"));
        matchType1Tab.setTextColor(Color.parseColor(isFirstTab ? "#959db0" : "#2780ff"));
    }
}
