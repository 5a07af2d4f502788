/*
 * Fills the left column of a team lineup list: a header row and player rows. Each player row shows
 * shirt number, photo, the getCnName name and an age/position line. Only items whose type is not 1
 * are bound, and each bound row opens the player detail screen on tap.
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
import com.cydetra.moduledata.entity.LineupPlayer;
import com.cydetra.moduledata.ui.BallPlayerDetailActivity;

import java.util.List;

public class MatchLibTeamDetailLineupLeftAdapter
        extends BaseMultiItemQuickAdapter<LineupPlayer, BaseViewHolder> {

    public MatchLibTeamDetailLineupLeftAdapter(@Nullable List<LineupPlayer> data) {
        super(data);
        addItemType(1, R.layout.match_lib_team_detail_lineup_left_header);
        addItemType(2, R.layout.match_lib_team_detail_lineup_left_row);
    }

    @Override
    public void convert(BaseViewHolder helper, LineupPlayer item) {
        if (item.getItemType() != 1) {

            ((TextView) helper.getView(R.id.tv_rank)).setText(item.getShirtNumber());
            ImgLoadUtil.loadSimpleImage(getContext(), item.getPicUrl(),
                    (ImageView) helper.getView(R.id.tv_logo));
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getCnName());
            // Example: age 28 and position "后卫" give "28岁、后卫"; a null age gives "-岁". Position is
            // added whenever it is non-null, whereas the stats left adapter also skips empty
            // positions.
            String prefix;
            if (item.getAge() == null) {
                prefix = "-岁";
            } else {
                prefix = item.getAge() + "岁";
            }
            if (item.getPosition() != null) {
                prefix = prefix + "、" + item.getPosition();
            }
            ((TextView) helper.getView(R.id.tv_age)).setText(prefix);
            helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens player detail with false for the flag, where the basketball lineup
                    // adapter passes true.
                    BallPlayerDetailActivity
                            .start(getContext(), item.getPlayerId() + "", false);
                }
            });

        }
    }
}
