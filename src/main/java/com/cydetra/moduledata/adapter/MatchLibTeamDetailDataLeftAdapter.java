/*
 * Fills the fixed left column of a team's player stats table: a header row plus one row per
 * player. Each player row shows shirt number, photo, name and an age/position line. Header items
 * (type 1) keep their layout as inflated; every other type is bound as a player row. Tapping a
 * player row opens the player detail screen.
 */
package com.cydetra.moduledata.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.TeamDataPlayer;
import com.cydetra.moduledata.ui.BallPlayerDetailActivity;

import java.util.List;

public class MatchLibTeamDetailDataLeftAdapter
        extends BaseMultiItemQuickAdapter<TeamDataPlayer, BaseViewHolder> {

    public MatchLibTeamDetailDataLeftAdapter(@Nullable List<TeamDataPlayer> data) {
        super(data);
        addItemType(1, R.layout.match_lib_team_detail_lineup_left_header);
        addItemType(2, R.layout.match_lib_team_detail_lineup_left_row);
    }

    @Override
    public void convert(BaseViewHolder helper, TeamDataPlayer item) {
        if (item.getItemType() != 1) {
            // An empty or null shirt number shows "-".
            if (!TextUtils.isEmpty(item.getShirtNumber())) {
                ((TextView) helper.getView(R.id.tv_rank)).setText(item.getShirtNumber());
            } else {
                ((TextView) helper.getView(R.id.tv_rank)).setText("-");
            }
            ImgLoadUtil.loadPlayerImage(getContext(), item.getPlayerAvatar(),
                    (ImageView) helper.getView(R.id.tv_logo));
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getPlayerName());
            // Example: age 25 and position "前锋" give "25岁、前锋"; a null age with an empty position
            // gives "-岁".
            String prefix;
            if (item.getPlayerAge() == null) {
                prefix = "-岁";
            } else {
                prefix = item.getPlayerAge() + "岁";
            }
            if (!TextUtils.isEmpty(item.getPosition())) {
                prefix = prefix + "、" + item.getPosition();
            }
            ((TextView) helper.getView(R.id.tv_age)).setText(prefix);
            helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player id is converted to a string for the detail screen; true is passed
                    // through as given.
                    BallPlayerDetailActivity
                            .start(getContext(), item.getPlayerId() + "", true);
                }
            });
        }
    }
}
