/*
 * Shows a football player's overview page: a transfer-record list whose header holds the profile,
 * an ability radar chart with labels, and a nested career-stat list. initData fires three
 * independent view-model loads, and bindEvent registers one LiveData observer per result, each
 * updating its own part of the header or list. Player info is pushed in from outside through
 * bindPlayerInfo and cached, so it can still be bound once the header views exist. Career stats
 * are capped at six rows, and tapping the "more" view switches between the capped and the full
 * list.
 */
package com.cydetra.moduledata.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.RadarView;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.BasketBallPlayerCareerStatAadapter;
import com.cydetra.moduledata.adapter.FootballPlayerTransferRecordAdapter;
import com.cydetra.moduledata.entity.BasketBallPlayerCareerStat;
import com.cydetra.moduledata.entity.BasketBallPlayerInfo;
import com.cydetra.moduledata.entity.FootballPlayerAbility;
import com.cydetra.moduledata.entity.FootballPlayerTransferRecord;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;
import com.cydetra.moduledata.vm.BasketBallPlayerDetailVM;

import java.util.List;

/**
 * 球员概况
 */
public class FootballPlayerGernalFragment extends BaseRefreshFragment {

    /**
     * playerId keys every load in initData; teamId is parsed to an int when the club or country
     * row is tapped, so it must hold a numeric string by then.
     */
    private String playerId,teamId;

    /**
     * mainList is the outer page list (the header on top, then transfer rows); matchList sits
     * inside the header and shows career stats.
     */
    private RecyclerView mainList,matchList;

    /**
     * Passed only to loadCareerStats and never reassigned in this class.
     */
    private int  gameType = 1;

    private ImageView teamLogo,countryLogo;
    private TextView birthday,bodyHeight,salary,allTransferFee;

    /**
     * The five ability labels sit around the radar chart at top, right, right bottom, left bottom
     * and left, in the same order as the five values given to radarView.
     */
    private TextView advance,weakness,positions,more,
            attackView,techniqueView,tacticsView,defenseView,creativityView;

    //雷达图
    private RadarView radarView;

    private FootballPlayerTransferRecordAdapter transferAdapter;
    private BasketBallPlayerCareerStatAadapter careerStatAdapter;

    private BasketBallPlayerDetailVM viewModel;

    /**
     * Full career list including the marker row inserted at index 0; while capped, the adapter
     * holds a six-item subList view of it.
     */
    private List<BasketBallPlayerCareerStat> careerStats;

    /**
     * Cached by bindPlayerInfo so initData can bind it once the header views exist.
     */
    private BasketBallPlayerInfo playerInfo;

    //生涯数据超过6条时只显示前6条
    private boolean truncated = false;

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * The ids travel in the arguments Bundle under "playerId" and "teamId", the same keys
     * getIntentData reads back.
     */
    public static FootballPlayerGernalFragment newInstance(String playerId, String teamId){

        Bundle bundle = new Bundle();
        bundle.putString("playerId",playerId);
        bundle.putString("teamId",teamId);
        FootballPlayerGernalFragment mFragment = new FootballPlayerGernalFragment();
        mFragment.setArguments(bundle);

        return mFragment;
    }

    @Override
    public void initView() {
        // mainList must be found before initHeadView, which sets its layout manager and adapter.
        mainList = findViewById(R.id.rv_list);
        initHeadView();
    }


    /**
     * Inflates the header with no parent and adds it as a header of transferAdapter, so the
     * profile, radar and career list scroll above the transfer rows in one list.
     */
    public final void initHeadView() {

        View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_football_player_gernal_head,null);
        teamLogo = headView.findViewById(R.id.iv_team_logo);
        countryLogo = headView.findViewById(R.id.iv_country_logo);
        birthday = headView.findViewById(R.id.tv_birdday);
        bodyHeight = headView.findViewById(R.id.tv_body_height);
        salary = headView.findViewById(R.id.tv_salary);

        matchList = headView.findViewById(R.id.rv_match_list);
        radarView = headView.findViewById(R.id.radar_view);

        attackView  = headView.findViewById(R.id.tv_top);
        techniqueView = headView.findViewById(R.id.tv_right);
        tacticsView = headView.findViewById(R.id.tv_right_bottom);
        defenseView = headView.findViewById(R.id.tv_left_bottom);
        creativityView = headView.findViewById(R.id.tv_left);

        advance  = headView.findViewById(R.id.tv_advance);
        weakness = headView.findViewById(R.id.tv_weakness);
        positions = headView.findViewById(R.id.tv_postions);
        more = headView.findViewById(R.id.tv_more);
        allTransferFee = headView.findViewById(R.id.tv_all_transerFee);

        mainList.setLayoutManager(new LinearLayoutManager(getContext()));
        matchList.setLayoutManager(new LinearLayoutManager(getContext()));

        transferAdapter = new FootballPlayerTransferRecordAdapter();
        transferAdapter.addHeaderView(headView);

        mainList.setAdapter(transferAdapter);

        careerStatAdapter = new BasketBallPlayerCareerStatAadapter(false);
        matchList.setAdapter(careerStatAdapter);

        // Each tap switches the career list between its capped and full forms; see
        // refreshCareerStatList.
        more.setOnClickListener(view -> refreshCareerStatList(view));


        headView.findViewById(R.id.ll_club).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException if teamId is null or not numeric;
                // the 1 is passed through unchanged.
                MatchLibTeamDetailActivity.launch(getContext(), Integer.parseInt(teamId), 1);
            }
        });

        headView.findViewById(R.id.ll_belong_contry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchLibTeamDetailActivity.launch(getContext(), Integer.parseInt(teamId), 1);
            }
        });
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Without arguments both ids stay null, and the loads in initData then get a null
        // playerId.
        if (getArguments() != null) {

            playerId = getArguments().getString("playerId");
            teamId = getArguments().getString("teamId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basketball_player_gernal_layout;
    }

    @Override
    public void initData() {

        // Uses viewModel assigned in initVM. The three requests are independent, and each result
        // arrives through its own observer in bindEvent. gameType is always 1 here.
        viewModel.loadCareerStats(playerId,false,gameType);

        viewModel.loadAbility(playerId);

        viewModel.loadTransferRecord(playerId);

        // Replays info cached by an earlier bindPlayerInfo call, now that the header views are
        // assigned.
        bindPlayerInfo(playerInfo);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initVM() {
        super.initVM();

        viewModel = getViewModel(BasketBallPlayerDetailVM.class);
    }

    public void bindPlayerInfo(BasketBallPlayerInfo playerInfo) {
        // The page loads lazily: info that arrives before initView is kept and bound by initData.
        this.playerInfo = playerInfo;
        // birthday is non-null only after initHeadView has run, which assigns all header views
        // together, so it serves as the check that the views exist.
        if (playerInfo != null && birthday != null){

            ImgLoadUtil.loadTeamPlaceholderImage(getContext(),playerInfo.teamLogo,teamLogo);
            ImgLoadUtil.loadDefaultImage(getContext(),playerInfo.countryLogo,countryLogo);
            //生日
            birthday.setText(TextUtils.isEmpty(playerInfo.birthdate) ? "-" : playerInfo.birthdate);
            //身高体重
            bodyHeight.setText(playerInfo.getHeightAndWeight());
            //身价
            salary.setText(playerInfo.getMarketValueText());
        }
    }

    @Override
    public void bindEvent() {

        //生涯数据
        viewModel.careerStatsLive.observe(this, new LiveDataObserver<List<BasketBallPlayerCareerStat>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                hideDialogLoading();

                // A failed load empties the career list.
                careerStatAdapter.setNewData(null);
            }

            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> data) {
                hideDialogLoading();

                // Prepends an item with itemType 1 as a marker row, modifying the received list.
                // For example, 8 stats become 9 items, so the list is capped and the adapter shows
                // the marker plus the first 5 stats.
                if (data != null && data.size() > 0){

                    BasketBallPlayerCareerStat mCareerStat = new BasketBallPlayerCareerStat();
                    mCareerStat.itemType = 1;
                    data.add(0,mCareerStat);

                    careerStats = data;

                    // The count includes the marker row, so at most 5 real stats show while
                    // capped.
                    if (data.size() > 6){
                        truncated = true;
                        careerStatAdapter.setNewData(careerStats.subList(0,6));
                    } else
                        careerStatAdapter.setNewData(data);
                } else
                    //显示空布局
                    careerStatAdapter.setNewData(null);
            }
        });

        //能力分析
        viewModel.abilityLive.observe(this, new LiveDataObserver<FootballPlayerAbility>() {
            @Override
            public void onSuccess(FootballPlayerAbility data) {
                // A null result leaves the radar and all labels unchanged.
                if (data != null){

                    // Index order is attack, technique, tactics, defense, creativity, matching the
                    // label positions top, right, right bottom, left bottom, left.
                    Double[] regionValues = new Double[5];
                    regionValues[0] = data.parsePercentage(data.attack);
                    regionValues[1] = data.parsePercentage(data.technique);
                    regionValues[2] = data.parsePercentage(data.tactics);
                    regionValues[3] = data.parsePercentage(data.defense);
                    regionValues[4] = data.parsePercentage(data.creativity);

                    radarView.setRegionData(regionValues);

                    Log.i("LDF"," ablility = " + data.toString());

                    // Html.fromHtml renders the font tag as a coloured prefix; an empty field
                    // shows "-".
                    String advanceText = "<font color=#ff3939> 优点: </font>" + (TextUtils.isEmpty(data.advantages) ? "-" : data.advantages);
                    advance.setText(Html.fromHtml(advanceText));

                    String weaknessText = "<font color=#4fce4f> 弱点: </font>" + (TextUtils.isEmpty(data.weaknesses) ? "-" : data.weaknesses);
                    weakness.setText(Html.fromHtml(weaknessText));

                    String positionText = "<font color=#52a2ff> 位置: </font>" + (TextUtils.isEmpty(data.positions) ? "-" : data.positions);
                    positions.setText(Html.fromHtml(positionText));

                    // textOrDash supplies the bracketed value shown after each ability name.
                    String attackText = "进攻<font color=#2780ff>[" + data.textOrDash(data.attack) + "]</font>";
                    attackView.setText(Html.fromHtml(attackText));

                    String techniqueText = "技术<font color=#2780ff>[" + data.textOrDash(data.technique) + "]</font>";
                    techniqueView.setText(Html.fromHtml(techniqueText));

                    String tacticsText = "战术<font color=#2780ff>[" + data.textOrDash(data.tactics) + "]</font>";
                    tacticsView.setText(Html.fromHtml(tacticsText));

                    String defenseText = "防守<font color=#2780ff>[" + data.textOrDash(data.defense) + "]</font>";
                    defenseView.setText(Html.fromHtml(defenseText));

                    String creativityText = "创造力<font color=#2780ff>[" + data.textOrDash(data.creativity) + "]</font>";
                    creativityView.setText(Html.fromHtml(creativityText));

                }
            }
        });

        //转会记录
        viewModel.transferLive.observe(this, new LiveDataObserver<FootballPlayerTransferRecord>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                hideDialogLoading();
            }

            @Override
            public void onSuccess(FootballPlayerTransferRecord data) {
                hideDialogLoading();

                // A null or empty list clears the transfer rows and leaves the total fee text as
                // it was.
                if (data != null && data.list != null && data.list.size() > 0){

                    transferAdapter.setNewData(data.list);

                    // The total is the fee in red followed by its unit, for example 累计 followed by
                    // the fee and then the unit.
                    String mTotal = "累计<font color=#f26161>"+ data.transferFee + "</font>" + data.transferFeeUnit;
                    allTransferFee.setText(Html.fromHtml(mTotal));
                } else
                    transferAdapter.setNewData(null);
            }
        });
    }

    //展示或隐藏职业生涯数据
    private void refreshCareerStatList(View view) {

        // This does nothing unless the career data was capped. If the adapter holds more than six
        // items (expanded), it goes back to the first six; otherwise it shows the whole
        // careerStats list.
        if (truncated){

            if (careerStatAdapter.getData().size() > 6) {
                careerStatAdapter.setNewData(careerStats.subList(0,6));
            } else {
                careerStatAdapter.setNewData(careerStats);
            }
        }
    }
}
