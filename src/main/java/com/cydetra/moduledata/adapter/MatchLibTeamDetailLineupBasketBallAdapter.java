/*
 * Shows a team's basketball lineup: a header row and one row per player. Each player row shows
 * shirt number, photo, name, age with position, height, weight and ball age. Only non-header items
 * are bound, since the header layout needs no data. Tapping a player row opens the player detail
 * screen.
 */
package com.cydetra.moduledata.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.TeamDataBasketPlayer;
import com.cydetra.moduledata.ui.BallPlayerDetailActivity;

import java.util.List;

public class MatchLibTeamDetailLineupBasketBallAdapter
        extends BaseMultiItemQuickAdapter<TeamDataBasketPlayer, BaseViewHolder> {

    public MatchLibTeamDetailLineupBasketBallAdapter(@Nullable List<TeamDataBasketPlayer> data) {
        super(data);
        addItemType(1, R.layout.match_lib_team_detail_lineup_basketball_left_header);
        addItemType(2, R.layout.match_lib_team_detail_lineup_basketball_left_row);
    }

    @Override
    public void convert(BaseViewHolder helper, TeamDataBasketPlayer item) {
        if (item.getItemType() != 1) {

            ((TextView) helper.getView(R.id.tv_rank)).setText(item.getShirtNumber());
            // Loads the player photo with the user-image loader.
            ImgLoadUtil.loadUserImage(getContext(), item.getPicUrl(),
                    (ImageView) helper.getView(R.id.tv_logo));

            ((TextView) helper.getView(R.id.tv_name)).setText(item.getName() + "");
            ((TextView) helper.getView(R.id.tv_age)).setText(item.getAge() + "岁、"+item.getPosition());
            ((TextView) helper.getView(R.id.tv_height)).setText(item.getHeight() + "");
            ((TextView) helper.getView(R.id.tv_weight)).setText(item.getWeight() + "");
            ((TextView) helper.getView(R.id.tv_ballage)).setText(item.getBallAge() + "");


            // Passes true for the detail screen's flag, while MatchLibTeamDetailLineupLeftAdapter
            // passes false.
            helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BallPlayerDetailActivity
                            .start(getContext(), item.getPlayerId() + "", true);
                }
            });

        }
    }
}
