/*
 * Shows one basketball or football player: a collapsing header with the player's picture, names,
 * shirt number and position, above a tab pager of player fragments. The intent gives playerId and
 * the sport flag, and initData asks BasketBallPlayerDetailVM for the player. Its result reaches
 * bindPlayerInfo through playerInfoLive, which fills the header and starts the season request on
 * MatchLibTeamDetailVM. Seasons return through seasonsLive, which may come before or after the
 * pager exists. Both the season picker and the seasonsLive observer write currentSeason and
 * forward it to whichever match fragment is present.
 */
package com.cydetra.moduledata.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.core.lib.common.base.BaseFragmentStateAdapter;
import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.STCircleImageView;
import com.core.lib.utils.ImgLoadUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.cydetra.lib_common.R;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.entity.BasketBallPlayerInfo;
import com.cydetra.moduledata.fragment.BasketBallPlayerProfileFragment;
import com.cydetra.moduledata.fragment.BasketballPlayerGernalFragment;
import com.cydetra.moduledata.fragment.BasketballPlayerMatchFragment;
import com.cydetra.moduledata.fragment.FootballPlayerGernalFragment;
import com.cydetra.moduledata.fragment.FootballPlayerMatchFragment;
import com.cydetra.moduledata.vm.BasketBallPlayerDetailVM;
import com.cydetra.moduledata.vm.MatchLibTeamDetailVM;
import com.cydetra.moduledata.widget.SeasonSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Player detail screen for either sport, chosen by the isBasketball extra. The tabs are only built
 * once player info arrives, because their fragments take teamId, which comes from that info.
 */
public class BallPlayerDetailActivity extends SystemBarActivity {
    public SlidingTabLayout tabLayout;

    public ViewPager viewPager;

    /**
     * Holds the basketball profile fragment (third tab) or the football general fragment (first
     * tab). bindPlayerInfo casts it according to isBasketball, so this field and the flag must
     * agree.
     */
    public Fragment infoFragment;
    /**
     * Only one of the two match fragments is ever assigned, by buildFragments, depending on the
     * sport. The other stays null, which is why every season update null-checks both.
     */
    public FootballPlayerMatchFragment footballMatchFragment;
    public BasketballPlayerMatchFragment basketballMatchFragment;
    public BasketBallPlayerDetailVM playerDetailVM;
    public MatchLibTeamDetailVM teamVM;
    public String playerId;
    public String teamId;
    /**
     * Stays null until seasonsLive delivers a non-empty list. While it is null, openSeasonPicker
     * does nothing.
     */
    public List<MatchLibSeason> seasons;
    public MatchLibSeason currentSeason = null;
    /**
     * getIntentData overwrites this. A missing extra also gives true, so basketball is the
     * default.
     */
    public boolean isBasketball = true;

    public STCircleImageView avatarImage;
    public ImageView playerAvatar;
    public TextView seasonSelectText;
    public TextView nameCnText, nameText, nameEnText, clubNoText, posNameText;
    public ImageView backButton, matchBgImage;
    public AppBarLayout appBarLayout;
    public LinearLayout middleLayout;
    public ConstraintLayout detailLayout;
    public LinearLayout seasonTitleLayout;

    @Override
    public boolean isImmersionEnabled() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return com.cydetra.moduledata.R.layout.activity_basketball_player_detail;
    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Without an intent, playerId stays null and the screen stays in basketball mode.
        if (intent == null) return;

        playerId = intent.getStringExtra("playerId");
        isBasketball = intent.getBooleanExtra("isBasketball", true);
    }


    /**
     * Puts the same two extra keys that getIntentData reads, so the key strings in both places
     * must match.
     */
    public static void start(Context ctx, String playerId, boolean isBasketball) {
        Intent intent = new Intent(ctx, BallPlayerDetailActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("isBasketball", isBasketball);
        ctx.startActivity(intent);
    }

    /**
     * Page order is data, match, profile for basketball and general, match for football. It must
     * line up with buildTabTitles. Each call creates fresh fragments and reassigns the fragment
     * fields.
     */
    public final List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<>();
        if (isBasketball) {
            fragments.add(BasketballPlayerGernalFragment.newInstance(playerId, teamId));
            basketballMatchFragment = BasketballPlayerMatchFragment.newInstance(playerId);
            fragments.add(basketballMatchFragment);
            infoFragment = BasketBallPlayerProfileFragment.newInstance(playerId, teamId);
            fragments.add(infoFragment);
        } else {
            infoFragment = FootballPlayerGernalFragment.newInstance(playerId, teamId);
            fragments.add(infoFragment);
            // Only reached in football mode, so the flag passed here is false.
            footballMatchFragment = FootballPlayerMatchFragment.newInstance(playerId, isBasketball);
            fragments.add(footballMatchFragment);
        }
        return fragments;
    }

    public final String[] buildTabTitles() {
        // Gives three titles for basketball and two for football, the same count and order as the
        // pages from buildFragments.
        return isBasketball ? new String[]{"数据", "比赛", "资料"} : new String[]{"概况", "比赛"};
    }

    public final void setupViewPager() {
        List<Fragment> fragments = buildFragments();
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page's fragment alive. The match fragment
        // held in the field therefore stays the one on screen when seasons are pushed to it.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager, buildTabTitles());
        viewPager.setCurrentItem(0);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (isBasketball) {
                    // In basketball mode, the season row shows only on position 1, the match tab.
                    // In football mode, tab changes never touch its visibility.
                    seasonTitleLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public final void bindPlayerInfo(BasketBallPlayerInfo info) {
        // A null info changes nothing, so the pager is never built and teamId stays empty.
        if (info != null) {

            ImgLoadUtil.loadImageWithPlaceholder(this, info.playerLogo, avatarImage,
                    R.drawable.img_dy_2);
            ImgLoadUtil.loadImageWithPlaceholder(this, info.playerLogo, playerAvatar,
                    R.drawable.img_dy_2);
            nameCnText.setText(info.cnPlayerName);
            nameText.setText(info.cnPlayerName);
            nameEnText.setText(info.enPlayerName);
            // Concatenating with an empty string makes setText receive text built from
            // shirtNumber.
            clubNoText.setText(info.shirtNumber + "");
            posNameText.setText(info.position);
            // This must be set before setupViewPager, since the fragments receive teamId
            // when they are created. It holds the team id as text.
            teamId = info.teamId + "";
            // Seasons are the ones the player's team played, grouped by year.
            teamVM.loadSeasons((int) info.teamId, isBasketball ? 2 : 1);

            setupViewPager();

            // setupViewPager has just created infoFragment for the current sport, so the cast
            // matches what was created.
            if (isBasketball) {
                ((BasketBallPlayerProfileFragment) infoFragment).showPlayerInfo(info);
            } else {
                ((FootballPlayerGernalFragment) infoFragment).bindPlayerInfo(info);
            }

            // 数据已加载完
            if (seasons != null) {
                // Seasons may have loaded before this pager was built, when its match fragments did
                // not exist yet. This pushes the current season to the fragments that were just
                // created.
                if (footballMatchFragment != null) {
                    footballMatchFragment.updateSeasons(currentSeason);
                }
                if (basketballMatchFragment != null) {
                    basketballMatchFragment.showSeasonData(currentSeason);
                }
            }
        }
    }

    /**
     * Does nothing until seasons are loaded. The dialog opens with currentSeason preselected and
     * reports the pick to onSeasonSelected.
     */
    public final void openSeasonPicker() {
        if (seasons == null || seasons.isEmpty()) {
            return;
        }
        new SeasonSelectDialog()
                .setSeasons(seasons)
                .setSelectedSeason(currentSeason)
                .setOnSeasonSelectListener(this::onSeasonSelected)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * A null pick is ignored. Otherwise, the label and the existing match fragment follow the new
     * season.
     */
    private void onSeasonSelected(MatchLibSeason season) {
        if (season == null) {
            return;
        }
        currentSeason = season;
        seasonSelectText.setText(currentSeason.getDisplayName());

        if (footballMatchFragment != null) {
            footballMatchFragment.updateSeasons(currentSeason);
        }
        if (basketballMatchFragment != null) {
            basketballMatchFragment.showSeasonData(currentSeason);
        }
    }

    @Override
    public void initVM() {
        super.initVM();
        playerDetailVM = getViewModel(BasketBallPlayerDetailVM.class);
        // teamVM is built directly from the application, this activity and the fragment manager,
        // not through getViewModel like playerDetailVM.
        teamVM = new MatchLibTeamDetailVM(getApplication(), this, getSupportFragmentManager());
    }


    @Override
    public void initData() {
        // Starts the chain: the result comes back through playerInfoLive, observed in bindEvent,
        // which calls bindPlayerInfo.
        playerDetailVM.loadPlayerInfo(playerId, isBasketball);
    }

    @Override
    public void bindEvent() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The alpha is the scrolled fraction of the app bar. For example, with a total
                // scroll range of 300 and an offset of -150, alpha is 0.5, so the middle layout
                // and the detail layout are both half visible. At offset 0 only the detail layout
                // shows, and at -300 only the middle layout shows.
                float alphaFloat = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                middleLayout.setAlpha(alphaFloat);
                detailLayout.setAlpha(1 - alphaFloat);
            }
        });

        playerDetailVM.playerInfoLive.observe(this, new LiveDataObserver<BasketBallPlayerInfo>() {
            @Override
            public void onSuccess(BasketBallPlayerInfo result) {
                bindPlayerInfo(result);
            }
        });

        teamVM.seasonsLive.observe(this, new LiveDataObserver<List<MatchLibSeason>>() {
            @Override
            public void onSuccess(List<MatchLibSeason> result) {
                // An empty or null result leaves the previous seasons in place. Otherwise, the
                // first season becomes current. If the pager is not built yet, both fragment
                // fields are still null, and bindPlayerInfo forwards the season later.
                if (result != null && result.size() > 0) {
                    seasons = result;
                    for (MatchLibSeason season : seasons) {
                        season.setSelectWheelColum(1); // the picker and label show the year
                    }
                    // With seasons [A, B], A becomes current and its display name fills the season
                    // label.
                    currentSeason = result.get(0);
                    seasonSelectText.setText(currentSeason.getDisplayName());
                    if (footballMatchFragment != null) {
                        footballMatchFragment.updateSeasons(currentSeason);
                    }
                    if (basketballMatchFragment != null) {
                        basketballMatchFragment.showSeasonData(currentSeason);
                    }
                }
            }
        });

        // Tapping the season row opens the picker, which ignores taps until seasons exist.
        seasonTitleLayout.setOnClickListener(v -> openSeasonPicker());
        backButton.setOnClickListener(v -> {
            finish();
        });

        // teamId is only set in bindPlayerInfo, so a tap before player info arrives does nothing.
        findViewById(com.cydetra.moduledata.R.id.ll_palyer_numer).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(teamId)) {
                // teamId holds the team id as text, so this opens team detail. parseInt requires
                // numeric text. Sport code 2 is passed for basketball and 1 for football.
                MatchLibTeamDetailActivity.launch(getContext(), Integer.parseInt(teamId), isBasketball ? 2 : 1);
            }
        });

    }

    @Override
    public void initView() {

        tabLayout = (SlidingTabLayout) findView(com.cydetra.moduledata.R.id.x_tab);
        viewPager = (ViewPager) findView(com.cydetra.moduledata.R.id.viewPager);
        avatarImage = findViewById(com.cydetra.moduledata.R.id.iv_avatar);
        playerAvatar = findViewById(com.cydetra.moduledata.R.id.iv_player_avator);
        seasonSelectText = findViewById(com.cydetra.moduledata.R.id.tv_time_slect);
        nameCnText = findViewById(com.cydetra.moduledata.R.id.tv_player_name_cn);
        nameEnText = findViewById(com.cydetra.moduledata.R.id.tv_player_name_en);
        nameText = findViewById(com.cydetra.moduledata.R.id.tv_player_name);
        clubNoText = findViewById(com.cydetra.moduledata.R.id.tv_club_no);
        posNameText = findViewById(com.cydetra.moduledata.R.id.tv_pos_name);
        backButton = findViewById(com.cydetra.moduledata.R.id.iv_back);
        matchBgImage = findViewById(com.cydetra.moduledata.R.id.iv_match_bg);

        appBarLayout = (AppBarLayout) findView(com.cydetra.moduledata.R.id.app_bar_layout);
        middleLayout = (LinearLayout) findView(com.cydetra.moduledata.R.id.ll_middle_layout);
        detailLayout = (ConstraintLayout) findView(com.cydetra.moduledata.R.id.cl_detail);
        seasonTitleLayout = (LinearLayout) findView(com.cydetra.moduledata.R.id.ll_detail_title_season);

        // Reads isBasketball, so the intent extras must already be read at this point. Otherwise
        // the default true always picks the first colour.
        matchBgImage.setBackgroundColor(Color.parseColor(isBasketball ? "#2780ff" : "#7b31ca"));

    }
}
