/*
 * Shows one league's detail page: a header with logo, names, team, player and worth counts and a
 * league colour, and a ViewPager of tabs chosen by sport type. getIntentData fills seasonId,
 * leagueId, sportType and the start tab, and initData then asks the view model for league info and
 * the season list. The seasons observer picks the current season and builds the tabs through
 * setupTabs. The league-info observer fills the header through renderLeagueInfo. Picking another
 * season in the dialog updates the title and posts the season on a LiveEventBus key without
 * rebuilding the tabs.
 */
package com.cydetra.moduledata.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.STCircleImageView;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.SpUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.match.fragment.MatchListFragment;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.LeagueInfo;
import com.cydetra.moduledata.entity.MatchLibDetailParams;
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

@Route(path = "/data/MatchLibDetailActivity")
public class MatchLibDetailActivity extends BaseRefreshActivity {

    public TextView cnName;
    public TextView worth;
    public TextView leagueName;
    public TextView enName;

    public TextView teamNum;

    public TextView playerNum;

    public TextView seasonName;

    public STCircleImageView icon;
    public ImageView bgImage;
    public ImageView backButton;
    public ImageView titleIcon;
    public ViewPager viewPager;

    public SlidingTabLayout tabLayout;

    public LinearLayout topRoot;

    public LinearLayout seasonLayout;

    public AppBarLayout appBarLayout;

    public PlaceholderView placeholderView;

    public MatchLibDetailVM viewModel;

    /**
     * Last league info loaded; onRetryClick uses null here to decide whether league info needs to
     * be requested again.
     */
    public LeagueInfo leagueInfo;
    /**
     * Copy of the last successful season list; the seasons observer clears and refills it, and
     * onSeasonClick opens the dialog only when it is non-empty.
     */
    public List<MatchLibSeason> seasons = new ArrayList<>();
    public MatchLibSeason selectedSeason = null;
    /**
     * Page shown first once tabs are built; only the MatchLibDetailParams intent path sets it,
     * otherwise it stays 0.
     */
    public int initialTabIndex = 0;

    /**
     * Set from the intent, default 0; 1 and 2 select the tab sets in setupTabs and any other value
     * builds no pages.
     */
    public int sportType = 0;


    public RelativeLayout titleLayout;


    /**
     * Starts as the requested season and is then replaced by whichever season the observer or the
     * dialog selects, so tabs built afterwards use that id.
     */
    public String seasonId = "";

    private String leagueId;




    @Override
    public int getLayoutId() {
        return R.layout.score_activity_match_lib_detail;
    }


    @Override
    public void initData() {
        // Both requests run independently; each observer hides loading and can show the error page
        // on its own.
        viewModel.loadLeagueInfo(leagueId);
        viewModel.loadMatchLibSeasons(leagueId);
    }



    @Override
    public void initView() {
        viewPager = (ViewPager) findView(R.id.vp_match_lib_container);
        bgImage = (ImageView) findView(R.id.iv_match_bg);
        tabLayout = (SlidingTabLayout) findView(R.id.stl_match_lib_tab_layout);
        backButton = (ImageView) findView(R.id.iv_match_lib_back);
        icon = (STCircleImageView) findView(R.id.iv_match_lib_detail_icon);
        cnName = (TextView) findView(R.id.tv_match_lib_detail_cn_name);
        enName = (TextView) findView(R.id.tv_match_lib_detail_en_name);
        teamNum = (TextView) findView(R.id.tv_match_lib_detail_team_num);
        playerNum = (TextView) findView(R.id.tv_match_lib_detail_player_num);
        worth = (TextView) findView(R.id.tv_match_lib_detail_worth);
        appBarLayout = (AppBarLayout) findView(R.id.app_bar_layout);
        topRoot = (LinearLayout) findView(R.id.ll_match_lib_detail_top_root);
        seasonLayout = (LinearLayout) findView(R.id.ll_detail_title_season);

        seasonName = (TextView) findView(R.id.tv_detail_title_season_name);
        titleLayout = (RelativeLayout) findView(R.id.rl_detail_title);

        titleIcon = (ImageView) findView(R.id.iv_detail_title_icon);
        leagueName = (TextView) findView(R.id.tv_detail_title_league_name);

        FrameLayout rootLayout = (FrameLayout) findView(R.id.fl_match_lib_detail_root);
        placeholderView = (PlaceholderView) findView(R.id.pv_match_lib_placeholder);

        // Pixel width comes from DisplayUtil.dip2px(2.0F), so the ring looks the same across
        // screen densities.
        icon.setBoderWidth(DisplayUtil.dip2px(2.0F));

        // sport type 2 is basketball, otherwise football
        bgImage.setBackgroundColor(Color.parseColor(2 == sportType ? "#2780ff" : "#7b31ca"));
        // Placeholder counts stay until renderLeagueInfo gets a non-empty value for each one.
        teamNum.setText("球队--");
        playerNum.setText("球员--");

        // Reads sportType, so it gives the right label only if getIntentData has already run; any
        // value other than 1 gets the second label.
        if (sportType == 1) {
            worth.setText("身价--欧元");
        } else {
            worth.setText("外援--人");
        }

    }


    @Override
    public void processClick(View v) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSeasonClick(View v) {
        // Guards against opening an empty dialog before the first successful season load or after
        // an empty result.
        if (seasons != null && !seasons.isEmpty()) {
            showSeasonDialog(seasons);
        }
    }

    private void onRetryClick(View v) {
        showPageLoading();
        // League info is asked for again only if it never arrived, while seasons are always
        // reloaded, because the season list is what builds the tabs.
        if (leagueInfo == null) {
            viewModel.loadLeagueInfo(leagueId);
        }
        viewModel.loadMatchLibSeasons(leagueId);
    }

    private void onSeasonSelected(MatchLibSeason season) {
        if (season == null) {
            return;
        }
        selectedSeason = season;
        // Keeps seasonId in step with the dialog choice; the tabs are not rebuilt, so the new
        // season reaches other code only through the event posted below.
        seasonId = season.getSeasonId();
        seasonName.setText(season.getDisplayName());
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).post(selectedSeason);
    }

    /**
     * Writes the three plain extras that the fallback path of getIntentData reads; started this
     * way, initialTabIndex stays 0.
     */
    public static void launch(Activity activity, String seasonId, String leagueId, int sportType) {
        Intent intent = new Intent(activity, MatchLibDetailActivity.class);
        intent.putExtra("MATCH_SEASON_ID", seasonId);
        intent.putExtra("MATCH_LIB_LEAGUE_ID", leagueId);
        intent.putExtra("MATCH_LIB_SPORT_TYPE", sportType);
        activity.startActivity(intent);
    }

    public String getCnName() {
        // Returns an empty string when the view has not been bound yet, rather than failing.
        return cnName != null ? cnName.getText().toString() : "";
    }

    /**
     * Titles and fragments are added in pairs, so their order matches tab order; with sportType 1
     * there are five pages, with 2 four, and otherwise none.
     */
    public final void setupTabs() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if (sportType == 1) {
            titles.add("赛程");
            MatchTabEntity matchTabEntity = new MatchTabEntity();
            // Integer.valueOf throws NumberFormatException if leagueId is null or not a decimal
            // integer.
            matchTabEntity.setTournamentId(Integer.valueOf(leagueId));
            matchTabEntity.setCurrentSeasonId(seasonId);
            fragments.add(MatchListFragment.newInstance(matchTabEntity));
            titles.add("积分榜");
            fragments.add(MatchLibIntegralFragmentNew.newInstance(sportType, seasonId));
            titles.add("球队榜");
            fragments.add(MatchLibFootballBestChildFragment.newInstance(seasonId, sportType,1));
            titles.add("球员榜");
            fragments.add(MatchLibFootballBestChildFragment.newInstance(seasonId, sportType, 2));
            titles.add("资料");
            fragments.add(MatchLibRankFragment.newInstance(sportType, seasonId));
        }else if (sportType == 2) {
            titles.add("赛程");
            MatchTabEntity matchTabEntity = new MatchTabEntity();
            matchTabEntity.setTournamentId(Integer.valueOf(leagueId));
            matchTabEntity.setCurrentSeasonId(seasonId);
            fragments.add(MatchListFragment.newInstance(matchTabEntity));
            titles.add("排名");
            fragments.add(MatchLibBasketRankingFragment.newInstance(seasonId));
            titles.add("球队榜");
            fragments.add(MatchLibBasketballBestChildFragment.newInstance(seasonId, sportType, 1));
            titles.add("球员榜");
            fragments.add(MatchLibBasketballBestChildFragment.newInstance(seasonId, sportType,2));
        }

        if (titles.size() == fragments.size()) {
            String[] titleArray = new String[titles.size()];
            for (int i = 0; i < titleArray.length; i++) {
                titleArray[i] = titles.get(i);
            }
            viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments));
            // Setting the limit to the page count keeps every page alive; for example, five
            // football pages give a limit of 5, so switching tabs does not rebuild fragments.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setViewPager(viewPager, titleArray);
            // Called on every successful season load, so a retry replaces the adapter and resets
            // the page to initialTabIndex.
            viewPager.setCurrentItem(initialTabIndex);
        }
    }

    public final void renderLeagueInfo(LeagueInfo info) {
        if (info == null) {
            return;
        }
        ImgLoadUtil.loadTeamPlaceholderImage(this, info.getLogoUrl(), icon);
        ImgLoadUtil.loadTeamPlaceholderImage(this, info.getLogoUrl(), titleIcon);
        // Stores the Chinese league name with a fixed suffix under a fixed key through SpUtil, for
        // code that reads that key.
        SpUtil.putString("ZI_LIAO_KU_FOOTBALL_MATCH_NAME", info.getCnName() + "规则");
        cnName.setText(info.getCnName());
        leagueName.setText(info.getCnName());
        enName.setText(info.getEnName());
        if (!TextUtils.isEmpty(info.getTeamNum())) {
            teamNum.setText("球队" + info.getTeamNum());
        }
        if (!TextUtils.isEmpty(info.getPlayerNum())) {
            playerNum.setText("球员" + info.getPlayerNum());
        }

        // Mirrors initView: sport type 1 shows player value, any other type shows the
        // foreign-player count, and empty values keep the placeholder.
        if (sportType == 1) {
            if (!TextUtils.isEmpty(info.getPlayerValue())) {
                worth.setText("身价" + info.getPlayerValue() + "欧元");
            }
        } else {
            if (!TextUtils.isEmpty(info.getForeignNum())) {
                worth.setText("外援" + info.getForeignNum() + "人");
            }
        }



        String color = info.getLeagueColor();
        if (!TextUtils.isEmpty(color)) {
            // Accepts colours with or without a leading hash; for example "1e90ff" becomes
            // "#1e90ff" before parsing.
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            // Color.parseColor throws IllegalArgumentException on an unknown format; the catch
            // keeps the sport-type colour set in initView.
            try {
                bgImage.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showSeasonDialog(List<MatchLibSeason> seasonList) {
        if (seasonList == null || seasonList.isEmpty()) {
            return;
        }
        // The current selectedSeason is passed in; the listener routes the choice through
        // onSeasonSelected, which ignores null.
        new SeasonSelectDialog()
                .setSeasons(seasonList)
                .setSelectedSeason(selectedSeason)
                .setOnSeasonSelectListener(season -> onSeasonSelected(season))
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public void getIntentData() {
        if (getIntent() != null) {
            Object paramsObj = getIntent().getSerializableExtra("params");
            // A MatchLibDetailParams under "params" takes precedence; otherwise the separate
            // extras are read, and a missing sport type defaults to 0.
            if (paramsObj == null || !(paramsObj instanceof MatchLibDetailParams)) {
                seasonId = getIntent().getStringExtra("MATCH_SEASON_ID");
                // The league id goes into the leagueId field and the shared static
                // IntentConstant.leagueId. initData, onRetryClick and setupTabs read the field.
                IntentConstant.leagueId = leagueId = getIntent().getStringExtra("MATCH_LIB_LEAGUE_ID");
                sportType = getIntent().getIntExtra("MATCH_LIB_SPORT_TYPE", 0);
            } else {
                MatchLibDetailParams params = (MatchLibDetailParams) paramsObj;
                seasonId = params.getSeasonId();
                IntentConstant.leagueId = leagueId = params.getLeagueId();
                sportType = params.getSportType();
                initialTabIndex = params.getTabIndex();
            }

        }
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    public void bindEvent() {
        backButton.setOnClickListener(view -> onBackClick(view));
        seasonLayout.setOnClickListener(view -> onSeasonClick(view));
        placeholderView.setPageErrorRetryListener(view -> onRetryClick(view));

        // fade the header out and the title bar in while collapsing
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction collapsed, from 0 when expanded to 1 when fully collapsed; for example
                // an offset of -150 with a 300 scroll range gives 0.5.
                float max = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                // The header fades linearly: at 0.5 collapsed it is half transparent.
                topRoot.setAlpha(1f - max);
                if(max != 1f){
                    // The title bar rises only to half opacity while collapsing, 0.25 at the
                    // halfway point, and jumps to fully opaque only at complete collapse.
                    titleLayout.setAlpha(max / 2);
                }else {
                    titleLayout.setAlpha(1);
                }
            }
        });

        viewModel.seasons.observe(this, new Observer<LiveDataResult<List<MatchLibSeason>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibSeason>> result) {
                // Both loading indicators are hidden on every result, success or failure, since
                // this callback ends the request started by initData or onRetryClick.
                hideDialogLoading();
                hidePageLoading();
                if (result.isSuccessed()) {
                    // Replaces the list contents rather than the reference, so onSeasonClick and
                    // the dialog see the latest list.
                    seasons.clear();
                    seasons.addAll(result.getData());
                    if (seasons.isEmpty()) {
                        showPageEmpty("");
                        return;
                    }
                    boolean seasonFound = false;
                    for (MatchLibSeason season : seasons) {
                        // TextUtils.equals treats two nulls as equal, so a null requested id
                        // matches a season whose id is also null.
                        if (season != null && TextUtils.equals(seasonId, season.getSeasonId())) {
                            selectedSeason = season;
                            seasonId = selectedSeason.getSeasonId();
                            seasonName.setText(season.getDisplayName());
                            seasonFound = true;
                            break;
                        }
                    }
                    // fall back to the first season when the requested one is not listed
                    if (!seasonFound) {
                        // For example, launching with a season id absent from the list selects the
                        // first entry, and that id goes into seasonId before setupTabs reads it.
                        selectedSeason = seasons.get(0);
                        seasonId = selectedSeason.getSeasonId();
                        seasonName.setText(selectedSeason.getDisplayName());
                    }
                    setupTabs();
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });

        viewModel.leagueInfo.observe(this, new Observer<LiveDataResult<LeagueInfo>>() {
            @Override
            public void onChanged(LiveDataResult<LeagueInfo> result) {
                hideDialogLoading();
                hidePageLoading();
                if (result.isSuccessed()) {
                    // Stored before rendering so onRetryClick can skip reloading it after a later
                    // season failure.
                    leagueInfo = result.getData();
                    renderLeagueInfo(leagueInfo);
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });
    }
}
