/*
 * Shows the standings of one group within one season. It asks the shared view model for score rows
 * and for extra info holding the ranking-rule text, then fills a table adapter, a bottom promotion
 * list and an explanation line. Parameters arrive as arguments through newInstance, or later
 * through updateParams, after which the parent calls initData. The parent's float tab calls
 * reloadWithType with a ranking type. Every score result posts KEY_HIDE_LAST_PAGE_LOADING, so the
 * parent also hides its loading overlay.
 */
package com.cydetra.moduledata.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.data.event.HidePageLoading;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.SpUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.IntegralScoreAdapter;
import com.cydetra.moduledata.adapter.IntegralScoreBottomAdapter;
import com.cydetra.moduledata.entity.IntegralAppendInfo;
import com.cydetra.moduledata.entity.Promotion;
import com.cydetra.moduledata.entity.ScoreData;
import com.cydetra.moduledata.vm.MatchLibIntegralVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事中心，详情积分，足球和篮球
 */
public class MatchLibIntegralFragmentNewSub extends BaseRefreshFragment {

    public MatchLibIntegralVM viewModel;
    /**
     * Empty strings mean "no group" or "no season"; every load path then shows the empty page
     * instead of requesting.
     */
    public String groupId = "";
    public String seasonId = "";

    public RecyclerView integralRecycler;
    public IntegralScoreAdapter integralAdapter;

    public RecyclerView bottomRecycler;
    public IntegralScoreBottomAdapter bottomAdapter;
    /**
     * Type sent to loadScores on the initial load and on refresh; the parent always passes 1.
     */
    public int type = 0;
    /**
     * Rank style given to the table adapter. reloadWithType replaces it with the parent's tabType
     * (1–5 or 10–12).
     */
    public int selectedType = 1; //积分类型，1全部，2主场，3客场

    public PlaceholderView placeholderView;
    public TextView titleDesView;
    public TextView explainView;

    @Override
    public void onRefreshData() {
        if (groupId.isEmpty() || seasonId.isEmpty()){
            showPageEmpty();
            return;
        }
        showPageLoading();
        // Unlike initData, Long.parseLong is not wrapped here, so a non-numeric seasonId throws
        // NumberFormatException.
        viewModel.loadScores(groupId,Long.parseLong(seasonId),type);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_fragment_match_lib_integral_new_sub;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initView() {
        placeholderView = findViewById(R.id.placeholderView);

        integralRecycler = findViewById(R.id.rcv_integral);
        // Default item params use match_parent width, so rows stretch across the list instead of
        // wrapping their content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        integralRecycler.setLayoutManager(layoutManager);
        integralAdapter = new IntegralScoreAdapter(new ArrayList<>());
        integralRecycler.setAdapter(integralAdapter);

        bottomRecycler=(RecyclerView) findViewById(R.id.rcv_integral_bottom);
        bottomAdapter = new IntegralScoreBottomAdapter(new ArrayList<>());
        bottomRecycler.setAdapter(bottomAdapter);

        titleDesView = findViewById(R.id.tv_title_des);
        explainView = findViewById(R.id.tv_explain_des);
        enableLoadMore(false);
    }

    @Override
    public void initData() {

        if (groupId.isEmpty() || seasonId.isEmpty()){
            showPageEmpty();
            return;
        }
        showPageLoading();
        // A seasonId that fails to parse leaves 0, and loading still goes ahead with that id.
        long parseId = 0L;
        try {
            parseId = Long.parseLong(seasonId);
        }catch (Exception e){
            e.printStackTrace();
        }
        viewModel.loadScores(groupId,parseId,type);

        // Requests the ranking-rule text for the season, independent of the group.
        viewModel.loadAppendInfo(parseId);

    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
    }

    @Override
    public void bindEvent() {

        viewModel.scoresLive.observe(this, new Observer<LiveDataResult<List<ScoreData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ScoreData>> listLiveDataResult) {

                hidePageLoading();

                // Clears the parent's overlay too, since the parent shows one before asking this
                // child to reload.
                LiveEventBus.get("KEY_HIDE_LAST_PAGE_LOADING", HidePageLoading.class).post(new HidePageLoading());

                if (listLiveDataResult != null && listLiveDataResult.getData() != null) {
                    List<ScoreData> scores = listLiveDataResult.getData();

                    // Interleaves a header row (item type 1, carrying the group name) before each
                    // score row (item type 2). For example, two scores become four rows: header,
                    // score, header, score.
                    List<ScoreData> mockScore = new ArrayList<>();
                    if (scores.size() > 0) {
                        for (int i = 0; i < scores.size(); i++) {
                            ScoreData score = scores.get(i);
                            score.setItemType(2);
                            mockScore.add(new ScoreData(score.groupName, 1));
                            mockScore.add(score);
                        }

                        showScores(mockScore);

                        // Promotion rows are taken only from the first score entry.
                        List<Promotion> promotions = scores.get(0).getPromotions();
                        if (promotions != null){
                            showPromotions(promotions);

                        }
                    } else {
                        showPageEmpty();
                    }
                } else {
                    showPageEmpty();
                }
            }
        });

        viewModel.appendInfoLive.observe(this, new Observer<LiveDataResult<IntegralAppendInfo>>() {
            @Override
            public void onChanged(LiveDataResult<IntegralAppendInfo> listLiveDataResult) {

                if (listLiveDataResult != null && listLiveDataResult.getData() != null) {
                    // The Chinese rule text is preferred, with English as the fallback. If both
                    // are empty, the explanation keeps its previous text.
                    if (!TextUtils.isEmpty(listLiveDataResult.getData().cnRankingRule)){
                        explainView.setText(listLiveDataResult.getData().cnRankingRule);
                    }else if (!TextUtils.isEmpty(listLiveDataResult.getData().enRankingRule)){
                        explainView.setText(listLiveDataResult.getData().enRankingRule);
                    }
                }
            }
        });

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void getIntentData() {
        // The tab name and sport type are read but not kept. Missing arguments leave the
        // empty-string defaults, so loads show the empty page.
        if (getArguments() == null) return;
        groupId = getArguments().getString("MATCH_LIB_INTEGRAL_TAB_GroupId");
        seasonId = getArguments().getString("MATCH_LIB_INTEGRAL_TAB_seasonId");
        type = getArguments().getInt("MATCH_LIB_INTEGRAL_TAB_Type");
        getArguments().getString("MATCH_LIB_INTEGRAL_TAB_TabName");
        getArguments().getInt("MATCH_LIB_INTEGRAL_TAB_sportType");
    }

    /**
     * sportType is accepted but not stored. Nothing is requested here; the caller follows with
     * initData.
     */
    public void updateParams(String groupId, String seasonId, int type, int sportType) {
        this.groupId = groupId;
        this.seasonId = seasonId;
        this.type = type;
    }

    public static MatchLibIntegralFragmentNewSub newInstance(String groupId, String seasonId, int type, String tabName, int sportType) {
        Bundle args = new Bundle();
        args.putString("MATCH_LIB_INTEGRAL_TAB_GroupId", groupId);
        args.putString("MATCH_LIB_INTEGRAL_TAB_seasonId", seasonId);
        args.putInt("MATCH_LIB_INTEGRAL_TAB_Type", type);
        args.putString("MATCH_LIB_INTEGRAL_TAB_TabName", tabName);
        args.putInt("MATCH_LIB_INTEGRAL_TAB_sportType", sportType);
        MatchLibIntegralFragmentNewSub fragment = new MatchLibIntegralFragmentNewSub();
        fragment.setArguments(args);
        return fragment;
    }

    public final void showScores(List<ScoreData> scores) {
        // The rank style is set before the data, so the new rows bind with the current style.
        integralAdapter.setRankStyle(selectedType);
        integralAdapter.setNewData(scores);
    }

    public final void showPromotions(List<Promotion> promotions) {
        bottomAdapter.setNewData(promotions);
        // The title comes from the value stored under ZI_LIAO_KU_FOOTBALL_MATCH_NAME in SpUtil,
        // not from the promotions.
        titleDesView.setText(SpUtil.getString("ZI_LIAO_KU_FOOTBALL_MATCH_NAME"));
    }

    /**
     * The given type becomes the rank style and is sent to loadScores; the type field is left as
     * it was.
     */
    public void reloadWithType(int type) {
        selectedType = type;
        if (groupId.isEmpty() || seasonId.isEmpty()){
            showPageEmpty();
            return;
        }
        showPageLoading();

        viewModel.loadScores(groupId, Long.parseLong(seasonId), type);
    }
}
