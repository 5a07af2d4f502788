/*
 * Shows a team's detail page: a header with logo and names, a season picker, and three tabs
 * (schedule, players, data). Their fragment classes depend on sportId, with 1 choosing the
 * football ones and any other value the basketball ones. initData asks the view model for base
 * info and seasons. The base-info observer fills the header, while the seasons observer picks a
 * season and only then calls setupTabs, because the tabs need selectedSeason. Choosing another
 * season in SeasonSelectDialog updates seasonCode and asks every tab fragment to reload, while the
 * collapsing app bar fades the large header out and the compact title bar in.
 */
package com.cydetra.moduledata.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.ImgLoadUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.MatchLibTeamBaseInfo;
import com.cydetra.moduledata.fragment.MatchLibTeamDetailDataBasketBallFragment;
import com.cydetra.moduledata.fragment.MatchLibTeamDetailDataFooterBallFragment;
import com.cydetra.moduledata.fragment.MatchLibTeamDetailLineupBasketBallFragment;
import com.cydetra.moduledata.fragment.MatchLibTeamDetailLineupFooterBallFragment;
import com.cydetra.moduledata.fragment.MatchScheduleBalllFragment;
import com.cydetra.moduledata.vm.MatchLibTeamDetailVM;
import com.cydetra.moduledata.widget.SeasonSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部详情
 */
@Route(path = "/data/MatchLibTeamDetailActivity")
public class MatchLibTeamDetailActivity extends BaseRefreshActivity {
    public ViewPager viewPager ;
    public SlidingTabLayout tabLayout ;
    public ImageView backgroundView,backButton, teamIcon,titleIcon;
    public TextView cnNameText, enNameText,seasonNameText,leagueNameText ;
    public PlaceholderView placeholderView ;
    public int teamId ;
    /**
     * Id of the selected season, set whenever selectedSeason changes and exposed through
     * getSeasonCode.
     */
    public String seasonCode ;
    public int sportId ;
    /**
     * Tab index that setupTabs shows; 0 is the schedule tab.
     */
    public int selectedTab  = 0;//默认选择"赛程"
    public AppBarLayout appBarLayout ;
    public LinearLayout topRoot,seasonLayout;
    public RelativeLayout titleLayout;
    /**
     * Refilled from each seasonsLive result; this same list object is handed to the season dialog.
     */
    public List<MatchLibSeason> seasons = new ArrayList<>();
    /**
     * Stays null until the first successful, non-empty seasons result; setupTabs and the dialog
     * both read it.
     */
    public MatchLibSeason selectedSeason = null ;
    public MatchLibTeamDetailVM viewModel ;



    public static void launch(Context context, int teamId,int sportId) {
        Intent intent = new Intent(context, MatchLibTeamDetailActivity.class);
        intent.putExtra("teamId",teamId);
        intent.putExtra("sportId",sportId);
        // With CLEAR_TOP, if this activity already exists in the task, the activities above it are
        // finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The two loads are independent, and only the seasons result triggers building the tabs.
        viewModel.loadBaseInfo(teamId,sportId);
        viewModel.loadSeasons(teamId,sportId);//加载赛季信息
    }

    @Override
    public void bindEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        seasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field, so the dialog sees the latest loaded list; showSeasonDialog
                // does nothing for an empty list.
                showSeasonDialog(seasons);
            }
        });
        viewModel.baseInfoLive.observe(this, new Observer<LiveDataResult<MatchLibTeamBaseInfo>>() {
            @Override
            public void onChanged(LiveDataResult<MatchLibTeamBaseInfo> data) {
                MatchLibTeamBaseInfo baseInfo = data.getData();
                // The logo goes to both the large header icon and the collapsed title icon, and
                // the Chinese name fills both the header and the title bar.
                ImgLoadUtil.loadSimpleImage(getContext(),baseInfo.getLogoUrl(),teamIcon);
                ImgLoadUtil.loadSimpleImage(getContext(),baseInfo.getLogoUrl(),titleIcon);
                leagueNameText.setText(baseInfo.getCnName());
                enNameText.setText(baseInfo.getEnName());
                cnNameText.setText(baseInfo.getCnName());
            }
        });
        viewModel.seasonsLive.observe(this, new Observer<LiveDataResult<List<MatchLibSeason>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibSeason>> result) {
                // Both loading indicators are cleared whatever the outcome.
                hideDialogLoading();
                hidePageLoading();
                if(!result.isSuccessed()){
                    showPageError(result.getErrorMsg());
                    return;
                }
                // The list is replaced rather than appended, so repeated emissions do not
                // duplicate seasons.
                seasons.clear();
                seasons.addAll(result.getData());
                // 拿到所有的季赛程，选择合适的季赛程
                if(seasons.isEmpty()){
                    showPageEmpty("");
                    return;
                }
                // There is no break, so if several seasons are flagged as default the last one
                // wins; every season is also set to a single wheel column.
                for(MatchLibSeason season:seasons){
                    if(season.isDefaultActive()){
                        selectedSeason = season;
                        seasonCode = selectedSeason.getSeasonId();
                        seasonNameText.setText(selectedSeason.getDisplayName());
                    }
                    season.setSelectWheelColum(1); //赛季滚轮列数改为1列
                }
                // With no default flagged the first season is used; a selection kept from an
                // earlier emission is left as it is.
                if(selectedSeason == null && seasons.size() > 0){
                    selectedSeason = seasons.get(0);
                    seasonCode = selectedSeason.getSeasonId();
                    seasonNameText.setText(selectedSeason.getDisplayName());
                }
                // 初始化tab
                setupTabs();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // progress goes from 0 when expanded to 1 when collapsed; a scroll range of 400
                // and offset -200 gives 0.5, so the header alpha is 0.5 and the title alpha 0.25.
                float progress = Math.abs(verticalOffset)/(float) appBarLayout.getTotalScrollRange();
                topRoot.setAlpha(1-progress);
                // The title bar stays at most half visible until full collapse, and only then
                // becomes fully opaque.
                if(progress!=1){
                    titleLayout.setAlpha(progress/2);
                }else {
                    titleLayout.setAlpha(1);
                }
            }
        });
    }
    /**
     * Needs selectedSeason to be non-null, which the seasons observer ensures before calling.
     */
    public final void setupTabs() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("赛程");
        fragments.add(MatchScheduleBalllFragment.newInstance(sportId,String.valueOf(teamId),seasonCode,selectedSeason.getTournamentId()));
        // 添加球员
        titles.add("球员");
        if(sportId == 1){
            fragments.add(MatchLibTeamDetailLineupFooterBallFragment.newInstance(teamId,seasonCode,sportId));
        }else{
            fragments.add(MatchLibTeamDetailLineupBasketBallFragment.newInstance(teamId,seasonCode,sportId));
        }
        titles.add("数据");
        if(sportId == 1){
            fragments.add(MatchLibTeamDetailDataFooterBallFragment.newInstance(teamId,seasonCode,sportId));

        }else{
            fragments.add(MatchLibTeamDetailDataBasketBallFragment.newInstance(teamId,seasonCode,sportId));
        }
        // Three titles and three fragments are always added here, so this check passes.
        if(titles.size() == fragments.size()){
            String[] tabTitles = new String[titles.size()];
            for(int i = 0 ;i < tabTitles.length ; i++){
                tabTitles[i] = titles.get(i);
            }
            viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(),fragments));
            // Keeps all three fragments alive, so none is destroyed when the user switches tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setViewPager(this.viewPager, tabTitles);
            viewPager.setCurrentItem(selectedTab);
        }
    }


    /**
     * 选择切换赛季
     */
    public final void showSeasonDialog(List<MatchLibSeason> seasons) {
        if(seasons == null || seasons.isEmpty()){
            return ;
        }
        new SeasonSelectDialog().setSeasons(seasons).setSelectedSeason(selectedSeason).setOnSeasonSelectListener(match -> onSeasonSelected(match)).showDialog(getSupportFragmentManager());
    }

    private void onSeasonSelected(MatchLibSeason season) {
        // A null pick is ignored.
        if(season == null){
            return ;
        }
        selectedSeason = season ;
        seasonNameText.setText(selectedSeason.getDisplayName());
        // seasonCode is updated before the reload, so anything reading getSeasonCode sees the new
        // season.
        seasonCode = selectedSeason.getSeasonId();
        // 刷新不同季的数据
        CommonFragmentStateAdapter fragmentStateAdapter = (CommonFragmentStateAdapter) viewPager.getAdapter();
        for(int i = 0; i < fragmentStateAdapter.getCount();i++){
            BaseRefreshFragment baseFragment = (BaseRefreshFragment)fragmentStateAdapter.getItem(i);
            baseFragment.initDataExt();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.score_activity_match_lib_detail;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void getIntentData() {
        if (getIntent() != null) {
            // Missing extras fall back to 1 for both sportId and teamId.
            sportId = getIntent().getIntExtra("sportId",1);
            teamId = getIntent().getIntExtra("teamId",1);
        }
    }



    @Override
    public void initView() {
        viewPager = (ViewPager) findView(R.id.vp_match_lib_container);
        backgroundView = (ImageView) findView(R.id.iv_match_bg);
        tabLayout = (SlidingTabLayout) findView(R.id.stl_match_lib_tab_layout);
        backButton = (ImageView) findView(R.id.iv_match_lib_back);
        teamIcon = (ImageView) findView(R.id.iv_match_lib_detail_icon);
        cnNameText = (TextView) findView(R.id.tv_match_lib_detail_cn_name);
        enNameText = (TextView) findView(R.id.tv_match_lib_detail_en_name);
        TextView teamNumText = (TextView) findView(R.id.tv_match_lib_detail_team_num);
        TextView playerNumText = (TextView) findView(R.id.tv_match_lib_detail_player_num);
        TextView worthText = (TextView) findView(R.id.tv_match_lib_detail_worth);
        appBarLayout = (AppBarLayout) findView(R.id.app_bar_layout);
        topRoot = (LinearLayout) findView(R.id.ll_match_lib_detail_top_root);
        seasonLayout = (LinearLayout) findView(R.id.ll_detail_title_season);
        seasonNameText = (TextView) findView(R.id.tv_detail_title_season_name);
        titleLayout = (RelativeLayout) findView(R.id.rl_detail_title);
        titleIcon = (ImageView) findView(R.id.iv_detail_title_icon);
        leagueNameText = (TextView) findView(R.id.tv_detail_title_league_name);
        FrameLayout rootLayout = (FrameLayout) findView(R.id.fl_match_lib_detail_root);
        placeholderView = (PlaceholderView) findView(R.id.pv_match_lib_placeholder);
        // The header colour depends on sportId, one for 2 and another for all other values, so
        // sportId must already be read from the intent.
        backgroundView.setBackgroundColor(Color.parseColor(2 == sportId? "#2780ff": "#7b31ca"));
    }

    public String getSeasonCode(){
        return this.seasonCode ; //返回赛季定位
    }
    public MatchLibTeamDetailVM getTeamViewModel() {
        return viewModel;
    }
    @Override
    public void initVM() {
        // Unlike a plain view model, this one also receives the activity and its fragment manager.
        viewModel = new MatchLibTeamDetailVM(getApplication(),this,getSupportFragmentManager());
    }

    @Override
    public void processClick(View v) {
        // Any click routed here only shows the loading dialog.
        showDialogLoading();
    }

    /**
     * Left empty without calling super, so the base class's version of this setup does not run
     * here.
     */
    @Override
    public void setupImmersionBar() {

    }
}
