/*
 * Shows a league's library. The intent gives the league, the season and the sport. The league's
 * seasons load through MatchLibDetailVM. The season whose id matches the passed id becomes
 * current, or else the first season does. Sport-specific tabs are then built, and each page
 * receives that season id. The league id lives in the static IntentConstant.leagueId rather than
 * in a field. Choosing another season later does not rebuild the tabs: it updates the label and
 * posts the season on LiveEventBus.
 */
package com.cydetra.moduledata.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.base.BaseActivity;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.statusbar.StatusBarUtils;
import com.core.lib.utils.StringParser;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.match.fragment.MatchListFragment;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.fragment.MatchLibBasketRankingFragment;
import com.cydetra.moduledata.fragment.MatchLibBasketballBestChildFragment;
import com.cydetra.moduledata.fragment.MatchLibFootballBestChildFragment;
import com.cydetra.moduledata.fragment.MatchLibIntegralFragmentNew;
import com.cydetra.moduledata.fragment.MatchLibRankFragment;
import com.cydetra.moduledata.util.IntentConstant;
import com.cydetra.moduledata.vm.MatchLibDetailVM;
import com.cydetra.moduledata.widget.SeasonSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen with ARouter under this path, so it can be opened by route.
 */
@Route(path = "/data/LeagueLibActivity")
public class LeagueLibActivity extends BaseActivity {
    public MatchLibDetailVM matchLibVM;

    /**
     * Only 1 and 2 produce tabs in setupTabs. Any other value leaves both lists empty.
     */
    public int sportType = 1;
    /**
     * Starts as an empty string, is replaced by the intent extra, which can be null, and later by
     * the resolved or picked season's id.
     */
    public String seasonId = "";

    /**
     * The tab to open first. setupTabs resets it to 0 when it is out of range.
     */
    public int tabIndex = 0;
    public String leagueName;

    public TextView titleText;
    public LinearLayout seasonTitleLayout;
    public TextView seasonNameText;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public MatchLibSeason currentSeason = null;
    /**
     * The same list object is kept, and each season result clears and refills it.
     */
    public List<MatchLibSeason> seasons = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_league_lib;
    }

    @Override
    public void getIntentData() {
        if (getIntent() != null) {
            seasonId = getIntent().getStringExtra("MATCH_SEASON_ID");
            // Stored statically, and read again by initData and setupTabs.
            IntentConstant.leagueId = getIntent().getStringExtra("MATCH_LIB_LEAGUE_ID");
            leagueName = getIntent().getStringExtra("leagueName");
            sportType = getIntent().getIntExtra("MATCH_LIB_SPORT_TYPE", 1);
            tabIndex = getIntent().getIntExtra("tabIndex", 0);
        }
    }

    @Override
    public void initVM() {
        matchLibVM = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(leagueName)) {
            titleText.setText(leagueName);
        }
        // The answer arrives in the seasons observer set up in bindEvent, which builds the tabs.
        matchLibVM.loadMatchLibSeasons(IntentConstant.leagueId);
    }

    @Override
    public void initView() {
        initStatusBar();

        titleText = (TextView) findView(R.id.tv_title);
        seasonTitleLayout = (LinearLayout) findView(R.id.ll_detail_title_season);
        seasonNameText = (TextView) findView(R.id.tv_detail_title_season_name);
        tabLayout = (SlidingTabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager) findView(R.id.viewPager);

    }

    /**
     * Sizes the placeholder view to the status bar's height. Its layout params are cast to
     * LinearLayout params, so the view must sit inside a LinearLayout.
     */
    public final void initStatusBar() {
        //设置top的高度
        View statusBar = findView(R.id.statusView);
        int statuHeight = StatusBarUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = statuHeight;
        statusBar.setLayoutParams(layoutParams);
    }

    @Override
    public void bindEvent() {
        findView(R.id.iv_back).setOnClickListener(v -> finish());
        seasonTitleLayout.setOnClickListener(v -> {
            if (seasons == null || seasons.isEmpty()) {
                return;
            }
            showSeasonDialog(seasons);
        });
        // Every result first hides the loading dialog. A failure shows the error page with its
        // message.
        matchLibVM.seasons.observe(this, result -> {
            hideDialogLoading();
            if (result.isSuccessed()) {
                seasons.clear();
                seasons.addAll(result.getData());
                // An empty season list shows the empty page and builds no tabs.
                if (seasons.isEmpty()) {
                    showPageEmpty("");
                } else {
                    boolean isDefaultSeason = false;
                    for (MatchLibSeason model : seasons) {
                        if (model == null) {
                            continue;
                        }
                        // TextUtils.equals also counts two nulls as equal, so a null seasonId
                        // matches a season whose id is null.
                        if (TextUtils.equals(seasonId, model.getSeasonId())) {
                            currentSeason = model;
                            seasonId = currentSeason.getSeasonId();
                            seasonNameText.setText(currentSeason.getTournamentId());
                            isDefaultSeason = true;
                            break;
                        }
                    }
                    // If the intent's season id is missing or not in the list, the first season is
                    // used. For example, with seasons [A, B] and an unknown id, A becomes current.
                    if (!isDefaultSeason) {
                        currentSeason = seasons.get(0);
                        seasonId = currentSeason.getSeasonId();
                        seasonNameText.setText(currentSeason.getTournamentId());
                    }

                    // Runs only after currentSeason is resolved, so every page gets the final
                    // seasonId. Each successful season result builds a fresh adapter.
                    setupTabs();
                }
            } else {
                showPageError(result.getErrorMsg());
            }
        });
    }

    public final void setupTabs() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        if (sportType == 1) {
            titles.add("赛程");
            MatchTabEntity entity = new MatchTabEntity();
            entity.setTournamentId(StringParser.parseInt(IntentConstant.leagueId));
            entity.setCurrentSeasonId(seasonId);
            fragments.add(MatchListFragment.newInstance(entity));

            titles.add("积分榜");
            fragments.add(MatchLibIntegralFragmentNew.newInstance(sportType, seasonId));

            titles.add("球队榜");
            fragments.add(MatchLibFootballBestChildFragment.newInstance(seasonId, sportType, 1));

            titles.add("球员榜");
            fragments.add(MatchLibFootballBestChildFragment.newInstance(seasonId, sportType, 2));

            titles.add("资料");
            fragments.add(MatchLibRankFragment.newInstance(sportType, seasonId));
        } else if (sportType == 2) {
            titles.add("赛程");
            MatchTabEntity entity = new MatchTabEntity();
            entity.setTournamentId(StringParser.parseInt(IntentConstant.leagueId));
            entity.setCurrentSeasonId(seasonId);
            fragments.add(MatchListFragment.newInstance(entity));

            titles.add("排名");
            fragments.add(MatchLibBasketRankingFragment.newInstance(seasonId));

            titles.add("球队榜");
            fragments.add(MatchLibBasketballBestChildFragment.newInstance(seasonId, sportType, 1));

            titles.add("球员榜");
            fragments.add(MatchLibBasketballBestChildFragment.newInstance(seasonId, sportType, 2));
        }

        // The two lists always grow together, so this check holds. For an unknown sportType, both
        // lists are empty and the pager gets an adapter with no pages.
        if (titles.size() == fragments.size()) {
            int size = titles.size();
            String[] strings = new String[size];
            for (int i = 0; i < size; i++) {
                strings[i] = titles.get(i);
            }
            viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments));
            // Keeps every page alive instead of only its neighbours.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setViewPager(viewPager, strings);
            // For example, a tabIndex of 6 with the four basketball tabs falls back to 0.
            if (tabIndex < 0 || tabIndex >= size) {
                tabIndex = 0;
            }
            viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Repeats the click handler's empty check, so a call from elsewhere with no seasons does
     * nothing.
     */
    public final void showSeasonDialog(List<MatchLibSeason> seasons) {
        if (seasons == null || seasons.isEmpty()) {
            return;
        }
        new SeasonSelectDialog()
                .setSeasons(seasons)
                .setSelectedSeason(currentSeason)
                .setOnSeasonSelectListener(this::onSeasonPicked)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * The pages keep the season id they were created with. The new season reaches them only
     * through subscribers to this LiveEventBus key.
     */
    private void onSeasonPicked(MatchLibSeason season) {
        if (season == null) {
            return;
        }
        currentSeason = season;
        seasonId = currentSeason.getSeasonId();
        seasonNameText.setText(season.getTournamentId());

        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class)
                .post(currentSeason);
    }
}
