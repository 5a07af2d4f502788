/*
 * Shows a team's basketball lineup, a coach card above a list of players, both fed from LiveData
 * on the activity's view model. initData requests the coach for teamId and seasonId and the
 * players for the activity's season code; the observers registered in bindEvent then fill the card
 * and the adapter. The player list is handed to the adapter with an added item of type 1 in front,
 * which the adapter shows as the list header.
 */
package com.cydetra.moduledata.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshIntervalFragment;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.MatchLibTeamDetailLineupBasketBallAdapter;
import com.cydetra.moduledata.entity.Coach;
import com.cydetra.moduledata.entity.TeamDataBasketPlayer;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;
import com.cydetra.moduledata.vm.MatchLibTeamDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.List;

public class MatchLibTeamDetailLineupBasketBallFragment extends BaseRefreshIntervalFragment {
    public MatchLibTeamDetailVM viewModel;

    /**
     * Created with null data; content arrives only through setNewData in the player observer.
     */
    public MatchLibTeamDetailLineupBasketBallAdapter lineupAdapter = new MatchLibTeamDetailLineupBasketBallAdapter(null);

    public RecyclerView recyclerView;
    public String selectedTab = "";
    public int teamId;
    public int seasonId;
    public PlaceholderView placeholderView;

    @Override
    public int getLayoutId() {
        return R.layout.match_lib_team_detail_lineup_basketball;
    }

    @Override
    public void initView() {
        // The same layout is returned by getSmartRefreshLayout; here it receives the base class's
        // refresh header and footer.
        SmartRefreshLayout refreshLayout = findView(R.id.srl_match_lib_refresh_layout);
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setRefreshFooter(getRefreshFooter());

        recyclerView = findView(R.id.rc_player);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(lineupAdapter);

        placeholderView = findView(R.id.placeholder);
    }

    @Override
    public void initVM() {
        // The cast requires the fragment to be hosted by MatchLibTeamDetailActivity.
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getTeamViewModel();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return findView(R.id.srl_match_lib_refresh_layout);
    }

    @Override
    public void initData() {
        // The activity's season code replaces the selectedTab given to newInstance before the
        // players are requested.
        selectedTab = ((MatchLibTeamDetailActivity) getActivity()).getSeasonCode();

        viewModel.loadCoach(teamId, seasonId);
        viewModel.loadBasketPlayers(teamId, selectedTab);
    }

    @Override
    public void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            // Field values act as defaults, so missing keys keep what newInstance set; selectedTab
            // is not in the bundle.
            teamId = args.getInt("teamId", teamId);
            seasonId = args.getInt("seasonId", seasonId);
        }
    }

    public static MatchLibTeamDetailLineupBasketBallFragment newInstance(int teamId, String selectedTab, int seasonId) {
        MatchLibTeamDetailLineupBasketBallFragment lineupFragment = new MatchLibTeamDetailLineupBasketBallFragment();
        lineupFragment.teamId = teamId;
        lineupFragment.selectedTab = selectedTab;
        lineupFragment.seasonId = seasonId;
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("seasonId", seasonId);
        lineupFragment.setArguments(args);

        return lineupFragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindEvent() {
        viewModel.coachLive.observe(this, teamDataLiveDataResult -> {
            Coach coach = teamDataLiveDataResult.getData();
            // The whole coach card is hidden when there is no coach or no name to show.
            if (coach == null || TextUtils.isEmpty(coach.getCnName())) {
                findView(R.id.ll_coach).setVisibility(View.GONE);
                return;
            }
            findView(R.id.ll_coach).setVisibility(View.VISIBLE);

            // The picture is loaded only for a non-empty URL; otherwise the image view keeps
            // whatever it already shows.
            if (!TextUtils.isEmpty(coach.getPicUrl())) {
                ImageView iv_coach_logo = findView(R.id.iv_coach_logo);
                ImgLoadUtil.loadUserImage(mContext, coach.getPicUrl(), iv_coach_logo);
            }

            TextView tv_coach_name = findView(R.id.tv_coach_name);
            tv_coach_name.setText(coach.getCnName());
            // Age gets a suffix and nationality a leading separator, so age 45 with nationality N
            // gives 45岁、N, and nationality alone gives 、N.
            String remark = coach.getAge() == null ? "" : coach.getAge() + "岁";
            remark += coach.getNationality() == null ? "" : "、" + coach.getNationality();
            TextView tv_coach_remark = findView(R.id.tv_coach_remark);
            tv_coach_remark.setText(remark);
            // Keeps only the text before the first space, so a start value with a time part after
            // a space shows just its first part; an empty or null value shows --.
            String start = TextUtils.isEmpty(coach.getStart()) ? "--" : coach.getStart().split(" ")[0];
            TextView tv_coach_start = findView(R.id.tv_coach_start);
            tv_coach_start.setText(start + "起执教");

            TextView tv_coach_win = findView(R.id.tv_coach_win);
            tv_coach_win.setText("胜率" + coach.getWinRate() + "%");
        });

        viewModel.basketPlayersLive.observe(this, teamDataLiveDataResult -> {
            if (teamDataLiveDataResult.getData() != null) {

                // An empty list shows the empty placeholder but still goes on to the adapter
                // below, which then holds only the header item.
                if (teamDataLiveDataResult.getData().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    placeholderView.showEmpty("暂无数据");
                } else {
                    placeholderView.hideLoading();
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // A leading item of type 1 serves as the list header
                List<TeamDataBasketPlayer> tempList = new LinkedList<>();
                TeamDataBasketPlayer headItem = new TeamDataBasketPlayer();
                headItem.setItemType(1);
                tempList.add(headItem);
                // The observed items are added to a new list, so inserting the header item leaves
                // the view model's list unchanged.
                tempList.addAll(teamDataLiveDataResult.getData());

                lineupAdapter.setNewData(tempList);
            } else {
                recyclerView.setVisibility(View.GONE);
                placeholderView.showEmpty("暂无数据");
            }
        });
    }
}
