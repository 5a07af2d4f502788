/*
 * Shows a league's season stages as one pager page per stage group, switched through a stage-group
 * tab strip. initVM fetches the ViewModel and reads the league id from the arguments written by
 * newInstance. initData, which runs lazily, and the retry button both show page loading and ask
 * the ViewModel for season stages. observeEvent handles the stage results and also listens for the
 * season-select bus event, which reloads stages for the chosen season. A non-empty result goes to
 * bindStageData, which builds one child page per group; picking a tab moves the pager to the same
 * position.
 */
package com.cydetra.moduledata.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.core.lib.common.base.BaseRefreshIntervalFragment;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.viewpager.NoScrollViewPager;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.SeasonStageGroup;
import com.cydetra.moduledata.vm.MatchLibIntegralVM;
import com.cydetra.moduledata.widget.SeasonStageGroupLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Classname: MatchLibBasketRankingFragment
 * Description: 资料库篮球排名 积分 升降级
 **/
public class MatchLibBasketRankingFragment extends BaseRefreshIntervalFragment {

    public SeasonStageGroupLayout stageGroupLayout;
    public PlaceholderView placeholderView;
    public NoScrollViewPager viewPager;

    /**
     * Starts as the league id from the arguments, but the season-select event overwrites it with a
     * season id; later loads and every child page receive whatever it currently holds.
     */
    public String leagueId;

    public MatchLibIntegralVM integralVM;

    @Override
    public void bindEvent() {
        stageGroupLayout.setGroupItemListener(new SeasonStageGroupLayout.OnGroupItemListener() {
            @Override
            public void onGroupItemSelected(SeasonStageGroup item, int position) {
                // Tab position equals pager index because bindStageData creates the pages in the
                // same order as the list it passes to setData.
                viewPager.setCurrentItem(position);
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPageLoading();
                integralVM.loadSeasonStages(leagueId);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.score_fragment_match_lib_basket_ranking;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initData() {
        showPageLoading();
        integralVM.loadSeasonStages(leagueId);
    }

    @Override
    public void initVM() {
        integralVM = getViewModel(MatchLibIntegralVM.class);
        // Falls back to "" when the key is absent, but it needs arguments to be set, as
        // newInstance does; without them getArguments() returns null and this call throws.
        leagueId = getArguments().getString("MATCH_LIB_LEAGUE_ID", "");
    }

    @Override
    public void initView() {
        stageGroupLayout = findViewById(R.id.seasonStageGroupLayout);
        viewPager = findViewById(R.id.viewPager);
        placeholderView = findViewById(R.id.placeholder);
    }

    @Override
    public void observeEvent() {
        // 赛季选择事件
        LiveEventBus.<MatchLibSeason>get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(MatchLibSeason matchLibSeason) {
                // Events that are null or have an empty season id are ignored, so leagueId keeps
                // its last accepted value; no loading indicator is shown for this reload.
                if (matchLibSeason != null && !TextUtils.isEmpty(matchLibSeason.getSeasonId())) {
                    leagueId = matchLibSeason.getSeasonId();
                    integralVM.loadSeasonStages(leagueId);
                }
            }
        });

        integralVM.seasonStageGroups.observe(this, new LiveDataObserver<List<SeasonStageGroup>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                hideDialogLoading();
                hidePageLoading();
                showPageError(msg);
            }

            @Override
            public void onSuccess(List<SeasonStageGroup> data) {
                hideDialogLoading();
                hidePageLoading();
                // On an empty or null list only the empty page is shown, and the pager keeps
                // whatever adapter it already had.
                if (data != null && data.size() > 0) {
                    bindStageData(data);
                } else {
                    showPageEmpty();
                }
            }
        });
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    public static MatchLibBasketRankingFragment newInstance(String leagueId) {
        MatchLibBasketRankingFragment fragment = new MatchLibBasketRankingFragment();
        Bundle bundle = new Bundle();
        // 联赛id 根据联赛id请求对应的赛季数据
        bundle.putString("MATCH_LIB_LEAGUE_ID", leagueId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For groups [normal, promotion, normal] this builds an integral page, a promotion page and an
     * integral page at indices 0, 1 and 2; the tab strip is hidden when there is only one group.
     */
    public final void bindStageData(List<SeasonStageGroup> stageGroups) {
        stageGroupLayout.setData(stageGroups);
        if (stageGroups == null || stageGroups.size() == 1) {
            stageGroupLayout.setVisibility(View.GONE);
        } else {
            stageGroupLayout.setVisibility(View.VISIBLE);
        }
        List<Fragment> fragments = new ArrayList<>();
        if (stageGroups != null) {
            for (SeasonStageGroup stageGroup : stageGroups) {
                if (stageGroup.getPromotionFlag()) {
                    fragments.add(MatchLibBasketPromotionFragment.newInstance(stageGroup.getGroupId(), leagueId));
                } else {
                    fragments.add(MatchLibBasketIntegralFragment.newInstance(stageGroup.getGroupId(), leagueId));
                }
            }
        }
        // A fresh adapter on the child fragment manager replaces the previous pages on every load,
        // and the pager is then reset to the first page.
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

}
