/*
 * Shows the standings of one season. It asks the shared view model for the season's group tabs,
 * builds a row of group chips from the result, and shows one child fragment per group in a
 * container. Each group gets either a score-table child or a promotion child, depending on its
 * promotionFlag. A floating tab picks a ranking type (all, home, away, halves) and passes it to
 * the current score child for a reload. Season changes and the child's "scores arrived" signal
 * come in through LiveEventBus keys. seasonId and sportType come from the arguments written by
 * newInstance and read back in getIntentData.
 */
package com.cydetra.moduledata.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.core.lib.common.base.BaseRefreshIntervalFragment;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.data.event.HidePageLoading;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.DisplayUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.entity.IntegralTabBean;
import com.cydetra.moduledata.util.MatchEnum;
import com.cydetra.moduledata.vm.MatchLibIntegralVM;
import com.cydetra.moduledata.widget.MatchFloatTab;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 赛事中心，详情积分
 */
public class MatchLibIntegralFragmentNew extends BaseRefreshIntervalFragment {

    /**
     * Pull-to-refresh container; it is bound in initView and handed to the base class through
     * getSmartRefreshLayout.
     */
    public SmartRefreshLayout refreshLayout;
    public MatchLibIntegralVM viewModel;
    /**
     * Season whose tabs are loaded. It starts from the arguments and is replaced whenever a
     * non-blank season arrives on KEY_MATCH_LIB_SEASON_SELECT.
     */
    public String seasonId;

    public MatchFloatTab floatTab;

    /**
     * Ranking type last chosen on the float tab: 1–5 for football modes and 10–12 for basketball.
     * An unmatched code leaves the previous value in place.
     */
    public int tabType = 1; //默认全部
    /**
     * Read from arguments, then passed to the float tab and to every child created in
     * showTabFragment.
     */
    public int sportType = 1; //支持足球和篮球
    public LinearLayout tabContainer;
    /**
     * Child currently shown in the container. showTabFragment hides it before showing the next
     * one, and the float tab listener casts it to a score child.
     */
    public Fragment currentFragment;


    public PlaceholderView placeholderView;

    @Override
    public void onRefreshData() {
        // A refresh reloads only the tab list. The visible child is refreshed indirectly:
        // buildTabs calls showTabFragment for the first tab, and that re-runs a reused child's
        // initData.
        viewModel.loadIntegralTabs(seasonId);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return com.cydetra.moduledata.R.layout.score_fragment_match_lib_integral_new;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.cydetra.moduledata.R.id.srl_integral_refresh_layout);
        refreshLayout.setRefreshHeader(getRefreshHeader());

        NestedScrollView nestedScrollView = findViewById(com.cydetra.moduledata.R.id.nestedScrollView);

        tabContainer = findViewById(com.cydetra.moduledata.R.id.ll_tab_container);

        placeholderView = findViewById(com.cydetra.moduledata.R.id.placeholder);

        floatTab = findViewById(com.cydetra.moduledata.R.id.matchFloatTabIntegral);
        floatTab.setSportType(sportType);

        // The standings are a single page, so load-more is turned off.
        enableLoadMore(false);
    }

    @Override
    public void initData() {
        // This is also re-run from the season-select observer, so every season change shows the
        // loading overlay and rebuilds the tabs.
        showPageLoading();
        viewModel.loadIntegralTabs(seasonId);
    }


    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
        new LifecycleHandler(this);
    }

    @Override
    public void bindEvent() {

        viewModel.tabsLive.observe(this, new Observer<LiveDataResult<List<IntegralTabBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IntegralTabBean>> listLiveDataResult) {

                // The overlay is hidden on every result, whether or not it carries data.
                hidePageLoading();
                if (listLiveDataResult != null && listLiveDataResult.getData() != null) {
                    List<IntegralTabBean> tabs = listLiveDataResult.getData();
                    buildTabs(tabs);
                } else if (listLiveDataResult == null || listLiveDataResult.getData() == null) {
                    // The result's error message is shown when a result object exists, and a
                    // generic empty page otherwise. Both tab rows are then hidden.
                    if (listLiveDataResult != null) {
                        showPageEmpty(listLiveDataResult.getErrorMsg());
                    } else {
                        showPageEmpty();
                    }
                    tabContainer.setVisibility(View.GONE);
                    floatTab.setVisibility(View.GONE);
                }
            }
        });

        floatTab.setOnMatchTabSelectedListener(new MatchFloatTab.OnMatchTabSelectedListener() {
            @Override
            public void onTabSelected(String tabName, int matchCode) {
                // Maps the float tab's match code to the numeric type the score child requests.
                // For example, MATCH_BASKETBALL_HOST gives 11 and MATCH_FOOTBALL_HALF_DOWN gives
                // 5.
                if (matchCode == MatchEnum.MATCH_FOOTBALL_ALL.code) {
                    tabType = 1;
                } else if (matchCode == MatchEnum.MATCH_FOOTBALL_HOST.code) {
                    tabType = 2;
                } else if (matchCode == MatchEnum.MATCH_FOOTBALL_AWAY.code) {
                    tabType = 3;
                } else if (matchCode == MatchEnum.MATCH_FOOTBALL_HALF_UP.code) {
                    tabType = 4;
                } else if (matchCode == MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code) {
                    tabType = 5;
                } else if (matchCode == MatchEnum.MATCH_BASKETBALL_ALL.code) {
                    tabType = 10;
                } else if (matchCode == MatchEnum.MATCH_BASKETBALL_HOST.code) {
                    tabType = 11;
                } else if (matchCode == MatchEnum.MATCH_BASKETBALL_AWAY.code) {
                    tabType = 12;
                }


                showPageLoading();
                // showTabFragment hides the float tab whenever a promotion child becomes current,
                // so selections arrive while a score child is shown.
                MatchLibIntegralFragmentNewSub fragment = (MatchLibIntegralFragmentNewSub) currentFragment;
                fragment.reloadWithType(tabType);
            }
        });

        // The score child posts this key when its scores arrive, which clears the overlay shown in
        // the tab listener above.
        LiveEventBus.get("KEY_HIDE_LAST_PAGE_LOADING", HidePageLoading.class).observe(this, new Observer<HidePageLoading>() {
            @Override
            public void onChanged(HidePageLoading hidePageLoading) {
                hidePageLoading();
            }
        });
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class)
                .observe(this, new Observer<MatchLibSeason>() {
                    @Override
                    public void onChanged(MatchLibSeason season) {
                        // Null seasons and blank season ids are ignored, so the current season
                        // stays loaded.
                        if (season != null && !TextUtils.isEmpty(season.getSeasonId())) {
                            seasonId = season.getSeasonId();
                            // 加载积分榜数据
                            initData();
                        }
                    }
                });

    }


    @Override
    public void processClick(View v) {

    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        // Without arguments, sportType keeps its default of 1 and seasonId stays null.
        if (getArguments() != null) {
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
            seasonId = getArguments().getString("MATCH_SEASON_ID");
        }
    }

    /**
     * Shows the child for one group. Children are looked up by tabName as their tag. An existing
     * child of the wrong kind is removed and recreated. For example, a tab that held a score child
     * but now has promotionFlag true gets a new promotion child under the same tag. A reused child
     * gets new parameters and an immediate initData. A new child receives them as arguments.
     */
    public final void showTabFragment(String groupId, String tabName, int type, boolean promotionFlag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tabName);
        // Compares "is a promotion child" with promotionFlag; the two differ exactly when the kind
        // has to change.
        if (fragment != null && (fragment instanceof MatchLibIntegralFragmentNewTaoTai) != promotionFlag) {
            transaction.remove(fragment);
            // Clears the reference so the hide step below does not target a fragment this
            // transaction removes.
            if (fragment == this.currentFragment) {
                this.currentFragment = null;
            }
            fragment = null;
        }
        if (!promotionFlag) {
            if (fragment == null) {
                fragment = MatchLibIntegralFragmentNewSub.newInstance(groupId, seasonId, type, tabName, sportType);
                transaction.add(com.cydetra.moduledata.R.id.fl_integral_container, fragment, tabName);
            } else {
                ((MatchLibIntegralFragmentNewSub) fragment).updateParams(groupId, seasonId, type, sportType);
                ((MatchLibIntegralFragmentNewSub) fragment).initData();
            }
            // The ranking-type float tab applies only to score children, so it is shown here and
            // hidden for promotion children.
            floatTab.setVisibility(View.VISIBLE);
        } else {
            floatTab.setVisibility(View.GONE);
            if (fragment == null) {
                fragment = MatchLibIntegralFragmentNewTaoTai.newInstance(groupId, seasonId, type, tabName, sportType);
                transaction.add(com.cydetra.moduledata.R.id.fl_integral_container, fragment, tabName);
            } else {
                ((MatchLibIntegralFragmentNewTaoTai) fragment).setGroupAndSeason(groupId, seasonId, type, sportType);
                ((MatchLibIntegralFragmentNewTaoTai) fragment).initData();
            }
        }
        // When the same child is reused, it is hidden and then shown in this one transaction, so
        // it ends up visible.
        if (this.currentFragment != null) {
            transaction.hide(this.currentFragment);
        }
        transaction.show(fragment);
        this.currentFragment = fragment;
        // Commits without throwing if state was already saved; in that case the change can be lost
        // when the fragment is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Rebuilds the group chips from a fresh tab list. Each call clears the old chips, adds one
     * TextView per group, highlights the first one and shows its child. For example, three groups
     * give three chips, chip 0 highlighted, with the child for tabs[0] shown. A null or empty list
     * shows the empty page instead.
     */
    public final void buildTabs(List<IntegralTabBean> tabs) {
        if (tabs != null && tabs.size() > 0) {
            tabContainer.removeAllViews();
            for (int i = 0; i < tabs.size(); i++) {
                TextView view = new TextView(mContext);
                view.setText(tabs.get(i).getGroupName());
                view.setGravity(Gravity.CENTER);
                view.setMaxLines(1);
                view.setPadding(DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10), 0);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setBackgroundResource(com.cydetra.moduledata.R.drawable.common_corner_white_stroke_f6f7f9);
                // With a single group, the chip row is hidden and that group's child is shown
                // directly. The chip is still added below, but it stays unseen.
                if (tabs.size() == 1 && i == 0) {
                    //一个分组时候，不用显示这个tab了，直接用第一个数据
                    tabContainer.setVisibility(View.GONE);
                    showTabFragment(tabs.get(i).getGroupId(),
                            tabs.get(i).getGroupName(), 1, tabs.get(i).promotionFlag);
                } else if (i == 0) {
                    tabContainer.setVisibility(View.VISIBLE);
                    view.setSelected(true);
                    view.setTextColor(getResources().getColor(R.color.white));
                    view.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_gradient_4e58df_3dbdfc_cor_22);
                    showTabFragment(tabs.get(i).getGroupId(),
                            tabs.get(i).getGroupName(), 1, tabs.get(i).promotionFlag);
                }

                // Layout params are set after addView, replacing the defaults the LinearLayout
                // assigned: 32dp high, 5dp margins, centred.
                tabContainer.addView(view);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        DisplayUtil.dip2px(32));
                params.setMargins(DisplayUtil.dip2px(5), DisplayUtil.dip2px(5),
                        DisplayUtil.dip2px(5), DisplayUtil.dip2px(5));
                params.gravity = Gravity.CENTER;
                view.setLayoutParams(params);
                // Effectively-final copy of the index, so each click listener refers to its own
                // tab.
                int position = i;
                view.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Switching groups always starts with type 1. highlightTab then restyles
                        // every chip, so only the clicked one looks selected.
                        showTabFragment(tabs.get(position).getGroupId(), tabs.get(position).getGroupName(), 1, tabs.get(position).promotionFlag);
                        highlightTab(position);
                    }
                });
            }
        } else {
            tabContainer.setVisibility(View.GONE);
            floatTab.setVisibility(View.GONE);

            showPageEmpty("暂无数据");
        }
    }

    /**
     * Restyles every chip: white text on a gradient for the chosen index, grey on the stroked
     * background for the others. The casts hold because buildTabs adds only TextViews to
     * tabContainer.
     */
    public final void highlightTab(int index) {
        if (tabContainer != null && tabContainer.getChildCount() > 0) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                TextView textView = (TextView) tabContainer.getChildAt(i);
                if (i == index) {
                    textView.setSelected(true);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_gradient_4e58df_3dbdfc_cor_22);
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(getResources().getColor(R.color.color_959db0));

                    textView.setBackgroundResource(com.cydetra.moduledata.R.drawable.common_corner_white_stroke_f6f7f9);
                }
            }
        }
    }

    /**
     * The argument keys written here are the ones getIntentData reads back.
     */
    public static MatchLibIntegralFragmentNew newInstance(int sportType, String seasonId) {
        Bundle args = new Bundle();
        args.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        args.putString("MATCH_SEASON_ID", seasonId);
        MatchLibIntegralFragmentNew fragment = new MatchLibIntegralFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

}
