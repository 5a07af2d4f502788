/*
 * Shows a basketball player's profile: team and country logos, birth date, height and weight, ball
 * age and market value. The player record is pushed in from outside through showPlayerInfo, which
 * stores it and draws it once the views are bound. initData redraws whatever was stored earlier.
 * Tapping the club row or the country row opens MatchLibTeamDetailActivity for the teamId taken
 * from the fragment arguments.
 */
package com.cydetra.moduledata.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.BasketBallPlayerInfo;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;
import com.cydetra.moduledata.vm.BasketBallPlayerDetailVM;

/**
 * 球员资料
 */

public class BasketBallPlayerProfileFragment extends BaseRefreshFragment {
    public ImageView teamLogo;
    public ImageView countryLogo;
    public TextView birthday;
    public TextView bodyHeight;
    public TextView rank;
    public TextView salary;
    public String teamId;
    public BasketBallPlayerInfo player;

    @Override
    public void bindEvent() {
        findViewById(R.id.ll_club).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teamId must hold a decimal integer; Integer.parseInt throws
                // NumberFormatException on null or non-numeric text. The second argument passed is
                // the constant 2.
                MatchLibTeamDetailActivity.launch(getContext(), Integer.parseInt(teamId), 2);
            }
        });
        findViewById(R.id.ll_belong_contry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchLibTeamDetailActivity.launch(getContext(), Integer.parseInt(teamId), 2);
            }
        });
    }

    /**
     * The argument keys written here are the ones getIntentData reads back.
     */
    public static BasketBallPlayerProfileFragment newInstance(String playerId, String teamId) {
        Bundle args = new Bundle();
        args.putString("playerId", playerId);
        args.putString("teamId", teamId);
        BasketBallPlayerProfileFragment fragment = new BasketBallPlayerProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            getArguments().getString("playerId");
            // Kept for the two click handlers set up in bindEvent.
            teamId = getArguments().getString("teamId");

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basket_ball_player_profile;
    }

    @Override
    public void initData() {
        // Draws a player stored by an earlier showPlayerInfo call. If none was stored, the null
        // check there leaves the views unchanged.
        showPlayerInfo(player);
    }

    @Override
    public void initVM() {
        super.initVM();
        BasketBallPlayerDetailVM viewModel = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    public void initView() {
        teamLogo = findViewById(R.id.iv_team_logo);
        countryLogo = findViewById(R.id.iv_country_logo);
        birthday = findViewById(R.id.tv_birdday);
        bodyHeight = findViewById(R.id.tv_body_height);
        rank = findViewById(R.id.tv_rank);
        salary = findViewById(R.id.tv_salary);
    }

    /**
     * The page loads lazily: a player that arrives before initView is kept and shown by initData.
     * A null player leaves the views as they are.
     */
    public void showPlayerInfo(BasketBallPlayerInfo player) {
        this.player = player;
        if (player != null && birthday != null) {
            // The team logo uses the team placeholder loader, and the country logo uses the
            // default one.
            ImgLoadUtil.loadTeamPlaceholderImage(getContext(), player.teamLogo, teamLogo);
            ImgLoadUtil.loadDefaultImage(getContext(), player.countryLogo, countryLogo);
            birthday.setText(TextUtils.isEmpty(player.birthdate) ? "-" : player.birthdate);
            bodyHeight.setText(player.getHeightAndWeight());
            // A ball age of 0 is shown as "-"; any other value is shown as its number, so 7 shows
            // "7". Height, weight and market value are formatted by the entity itself.
            rank.setText(player.ballAge == 0 ? "-" : player.ballAge + "");
            salary.setText(player.getMarketValueText());
        }
    }
}
