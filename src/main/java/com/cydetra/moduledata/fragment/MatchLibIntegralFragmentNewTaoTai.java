/*
 * Shows a knockout promotion chart and ranking rules for one group and season. The ids come in
 * through fragment arguments or setGroupAndSeason. initData starts the view-model loads for the
 * promotion list and the append info. Two LiveData observers in bindEvent handle the results: the
 * promotion observer rebuilds chartLevels from each chart's parent links and sizes the chart view,
 * and the append-info observer fills the rule text. Refresh and error retry reload only the
 * promotion list.
 */
package com.cydetra.moduledata.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.SpUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.IntegralScoreBottomAdapter;
import com.cydetra.moduledata.entity.FootballPromotionChart;
import com.cydetra.moduledata.entity.FootballPromotionEntity;
import com.cydetra.moduledata.entity.IntegralAppendInfo;
import com.cydetra.moduledata.entity.Promotion;
import com.cydetra.moduledata.vm.MatchLibIntegralVM;
import com.cydetra.moduledata.widget.PromotionChartFootballView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Knockout promotion chart of a season in the match library.
 */

public class MatchLibIntegralFragmentNewTaoTai extends BaseRefreshFragment {
    public RelativeLayout contentLayout;

    public PromotionChartFootballView promotionChart;

    public MatchLibIntegralVM matchLibVM;

    public LifecycleHandler lifecycleHandler = null;

    public PlaceholderView placeholderView;
    public SmartRefreshLayout refreshLayout;

    public RecyclerView bottomRecycler;
    public IntegralScoreBottomAdapter bottomAdapter;

    /**
     * Both ids start as empty strings so that initData and onRefreshData can test isEmpty before
     * any load. seasonId must hold a number, because it is passed through Long.parseLong, which
     * throws on anything else.
     */
    public String groupId = "";
    public String seasonId = "";
    public TextView rankingRuleView;
    public TextView titleDesView;
    /**
     * Holds one map per received chart that has a root entry. Each map is keyed by depth from the
     * root and is a TreeMap, so levels iterate in ascending depth. Each observer update clears the
     * list and rebuilds it.
     */
    public List<Map<Integer, List<FootballPromotionEntity>>> chartLevels = new ArrayList<>();

    public static MatchLibIntegralFragmentNewTaoTai newInstance(String groupId,
                                                                String seasonId,
                                                                int type,
                                                                String tabName,
                                                                int sportType) {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_GroupId", groupId);
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_seasonId", seasonId);
        bundle.putInt("MATCH_LIB_INTEGRAL_TAB_Type", type);
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_TabName", tabName);
        bundle.putInt("MATCH_LIB_INTEGRAL_TAB_sportType", sportType);
        MatchLibIntegralFragmentNewTaoTai fg = new MatchLibIntegralFragmentNewTaoTai();
        fg.setArguments(bundle);
        return fg;
    }


    @Override
    public void bindEvent() {
        // Relies on matchLibVM having been assigned by initVM before this runs.
        matchLibVM.footballChartLive.observe(this, new Observer<LiveDataResult<List<FootballPromotionChart>>>() {
            @Override
            public void onChanged(LiveDataResult<List<FootballPromotionChart>> liveDataResult) {
                // Any exception in this block ends the update and shows the empty page. Loading has
                // already been hidden by then.
                try {
                    hidePageLoading();
                    if (liveDataResult != null && liveDataResult.getData() != null) {
                        List<FootballPromotionChart> promotionChartsList = liveDataResult.getData();
                        // Charts without a root entry are skipped, so chartLevels can hold fewer
                        // maps than the response has charts.
                        chartLevels.clear();
                        for (int i = 0; i < promotionChartsList.size(); i++) {
                            Map<Integer, List<FootballPromotionEntity>> levels = new TreeMap<>();
                            List<FootballPromotionEntity> promotionEntities = promotionChartsList.get(i).getPromotionList();
                            FootballPromotionEntity toEntity = findTopEntity(promotionEntities);
                            List<FootballPromotionEntity> toLevels = new ArrayList<>();
                            toLevels.add(toEntity);
                            levels.put(0, toLevels);
                            if (toEntity != null) {
                                fillLevels(1, levels, promotionEntities, toEntity.getId());
                                chartLevels.add(levels);
                            }
                        }
                        // If no chart had a root entry, chartLevels is empty and get(0) throws.
                        // The catch below then shows the empty page instead of drawing the chart.
                        for (Map.Entry<Integer, List<FootballPromotionEntity>> entry : chartLevels.get(0).entrySet()) {
                            for (int i = 0; i < entry.getValue().size(); i++) {
                            }
                        }
                        // The drawing uses the raw response list. The level maps built above are
                        // not used for it.
                        layoutChart(promotionChartsList);
                    } else {
                        showPageEmpty();
                    }
                } catch (Exception e) {
                    showPageEmpty();

                }
            }
        });
        matchLibVM.appendInfoLive.observe(this, new Observer<LiveDataResult<IntegralAppendInfo>>() {
            @Override
            public void onChanged(LiveDataResult<IntegralAppendInfo> integralAppendInfoLiveDataResult) {
                if (integralAppendInfoLiveDataResult != null && integralAppendInfoLiveDataResult.getData() != null) {
                    if (!TextUtils.isEmpty(integralAppendInfoLiveDataResult.getData().cnRankingRule)) {
                        rankingRuleView.setText(integralAppendInfoLiveDataResult.getData().cnRankingRule);
                    } else if (!TextUtils.isEmpty(integralAppendInfoLiveDataResult.getData().enRankingRule)) {
                        rankingRuleView.setText(integralAppendInfoLiveDataResult.getData().enRankingRule);
                    }
                    // The Chinese rule takes precedence and the English rule is the fallback. A
                    // null result becomes an empty string, so Html.fromHtml always receives a
                    // non-null value.
                    String ruleStr = integralAppendInfoLiveDataResult.getData().cnRankingRule;
                    if (TextUtils.isEmpty(ruleStr)) {
                        ruleStr = integralAppendInfoLiveDataResult.getData().enRankingRule;
                    }
                    rankingRuleView.setText(Html.fromHtml(ruleStr == null ? "" : ruleStr));
                }
            }
        });
    }


    @Override
    public void getIntentData() {
        if (getArguments() == null) {
            return;
        }
        groupId = getArguments().getString("MATCH_LIB_INTEGRAL_TAB_GroupId");
        seasonId = getArguments().getString("MATCH_LIB_INTEGRAL_TAB_seasonId");
        getArguments().getInt("MATCH_LIB_INTEGRAL_TAB_Type");
        getArguments().getString("MATCH_LIB_INTEGRAL_TAB_TabName");
        getArguments().getInt("MATCH_LIB_INTEGRAL_TAB_sportType");
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_fragment_match_lib_integral_tao_tai;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    /**
     * If either id is missing, the empty page is shown and no request is made. Otherwise the
     * promotion chart and the append info are requested for the same season.
     */
    @Override
    public void initData() {
        if (groupId.isEmpty() || seasonId.isEmpty())
            showPageEmpty();
        else {
            showPageLoading();
            matchLibVM.loadFootballPromotion(groupId, Long.parseLong(seasonId));
            matchLibVM.loadAppendInfo(Long.parseLong(seasonId));
        }
    }

    @Override
    public void initVM() {
        matchLibVM = getViewModel(MatchLibIntegralVM.class);
        // Until this handler exists, layoutChart returns after sizing the content layout and never
        // posts the chart update.
        lifecycleHandler = new LifecycleHandler(this);
    }


    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        contentLayout = findViewById(R.id.rl_layoutContent);
        promotionChart = findViewById(R.id.promotionChartFootballView);
        rankingRuleView = findViewById(R.id.tv_ramek);
        titleDesView = findViewById(R.id.tv_title_des);

        placeholderView = findViewById(R.id.placeholderView);
        // Retry reloads only the promotion list. The ranking rule text loaded by initData is left
        // as it is.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPageLoading();
                matchLibVM.loadFootballPromotion(groupId, Long.parseLong(seasonId));
            }
        });
        bottomRecycler = findViewById(R.id.rcv_integral_bottom);

        // These are the legend rows for the bottom list: codes P, A and O, each with a label and
        // the same red colour.
        List<Promotion> promotions = new ArrayList<>();
        promotions.add(new Promotion("P", "点球大战", "#ff5858"));
        promotions.add(new Promotion("A", "加时赛", "#ff5858"));
        promotions.add(new Promotion("O", "客场进球优势", "#ff5858"));
        bottomAdapter = new IntegralScoreBottomAdapter(promotions);
        bottomRecycler.setAdapter(bottomAdapter);
        // The title comes from a value stored under a shared-preferences key, so it shows whatever
        // was last saved there.
        titleDesView.setText(SpUtil.getString("ZI_LIAO_KU_FOOTBALL_MATCH_NAME"));

        enableRefresh(true);
        enableLoadMore(false);
    }

    @Override
    public void onRefreshData() {
        if (groupId.isEmpty() || seasonId.isEmpty()) {
            showPageEmpty();
        } else {
            showPageLoading();
            matchLibVM.loadFootballPromotion(groupId, Long.parseLong(seasonId));
        }
    }

    /**
     * Returns the first entry whose parentId is 0, which is taken as the root of the bracket, or
     * null when there is none. An empty list also gives null.
     */
    public final FootballPromotionEntity findTopEntity(List<FootballPromotionEntity> footballPromotionEntities) {
        int index = 0;
        for (; index < footballPromotionEntities.size(); index++) {
            FootballPromotionEntity entity = footballPromotionEntities.get(index);
            if (entity.getParentId() == 0) {
                return footballPromotionEntities.get(index);
            }
        }
        return null;
    }

    /**
     * Returns the highest roundOrder in the list, or 0 for null, empty, or all non-positive input.
     * layoutChart uses it as the number of round columns.
     */
    public int getMaxRank(List<FootballPromotionEntity> footballPromotionEntities) {
        int maxRank = 0;
        if (footballPromotionEntities == null) {
            return 0;
        }
        for (FootballPromotionEntity entity : footballPromotionEntities) {
            int roundOrder = entity.getRoundOrder();
            if (roundOrder > maxRank) {
                maxRank = roundOrder;
            }
        }
        return maxRank;
    }

    /**
     * Counts the entries in the given round. The list must not be null.
     */
    public int countByRank(List<FootballPromotionEntity> footballPromotionEntities, int rank) {
        int count = 0;
        for (FootballPromotionEntity entity : footballPromotionEntities) {
            if (entity.getRoundOrder() == rank) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds the tree depth-first. It collects the children of parentId, sorts them with their
     * natural ordering, appends them to the list at this depth, and then recurses into each child
     * in order. For example, take root 1 with children 2 and 3, where 2 has children 4 and 5 and 3
     * has child 6. The result is 0:[1], 1:[2,3], 2:[4,5,6]. Entries in a deeper level are
     * therefore grouped by parent in the order the parents were visited.
     */
    public final void fillLevels(int level, Map<Integer, List<FootballPromotionEntity>> levels, List<FootballPromotionEntity> footballPromotionEntities, int parentId) {
        List<FootballPromotionEntity> currLevels = new ArrayList<>();
        for (int i = 0; i < footballPromotionEntities.size(); i++) {
            FootballPromotionEntity entity = footballPromotionEntities.get(i);
            if (entity.getParentId() == parentId) {
                currLevels.add(footballPromotionEntities.get(i));
            }
        }

        // Recursion stops at an entry with no children, so leaves add no empty lists.
        if (currLevels.size() > 0) {
            // sort it
            Collections.sort(currLevels);
            // add the list
            if (levels.containsKey(level)) {
                List<FootballPromotionEntity> levelList = levels.get(level);
                levelList.addAll(currLevels);
                levels.put(level, levelList);
            } else {
                levels.put(level, currLevels);
            }
            // dfs fill sub levels
            for (int i = 0; i < currLevels.size(); i++) {
                fillLevels(level + 1, levels, footballPromotionEntities, currLevels.get(i).getId());
            }
        }
    }

    public final void layoutChart(List<FootballPromotionChart> promotionChartsList) {
        // Only the first chart is laid out. The caller must pass a non-empty list.
        final FootballPromotionChart chart = promotionChartsList.get(0);
        final int maxRank = getMaxRank(chart.getPromotionList());
        int countByRank = countByRank(chart.getPromotionList(), maxRank);
        // Width allows 179 dp per round plus margins of 15 and 11. For example, maxRank 4 gives 15
        // + 716 + 11 = 742 dp before conversion to pixels.
        final int width = DisplayUtil.dip2px(15 + 179 * maxRank + 11);
        // Height allows 156 dp for each pair of entries in the last round, using integer division.
        // For example, 8 entries give 4 × 156 + 26 = 650 dp, while 3 entries give only 1 × 156 +
        // 26.
        final int height = DisplayUtil.dip2px(15 + 156 * (countByRank / 2) + 11);
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = width;
        params.height = height;

        if (lifecycleHandler == null) {
            return;
        }
        // The chart view's size and data are applied after a 500 ms delay. Its size is passed both
        // through its layout params and through setViewSize, and setData then receives the same
        // maxRank used for the width.
        lifecycleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams paramsProm = promotionChart.getLayoutParams();
                paramsProm.width = width;
                paramsProm.height = height;
                promotionChart.setViewSize(width, height);
                promotionChart.requestLayout();
                promotionChart.setData(chart.getPromotionList(), maxRank);
            }
        }, 500L);
    }

    /**
     * Replaces only the two ids and starts no load. type and sportType are accepted but not
     * stored, so a caller must trigger initData or a refresh to see the new season.
     */
    public void setGroupAndSeason(String groupID, String seasonID, int type, int sportType) {
        groupId = groupID;
        seasonId = seasonID;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
