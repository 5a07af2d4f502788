/*
 * Binds ranked basketball leader rows for a RecyclerView, showing each entry's rank, name and
 * totals, and opens a detail screen on tap. The constructor picks one of two row layouts from
 * layoutStyle, and convert fills the view ids that belong to that layout. clickMode then decides
 * how a row is bound. As a team it shows a logo and links to team detail. As a player it shows the
 * team logo, team name and player photo, and links to player detail. Both layouts read the same
 * MatchLibBest fields; the rate layout adds the attempts, makes and rate columns.
 */
package com.cydetra.moduledata.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.MatchLibBest;
import com.cydetra.moduledata.ui.BallPlayerDetailActivity;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;

import java.util.List;

public class MatchLibBasketballTeamRcvAdapter
        extends BaseQuickAdapter<MatchLibBest, BaseViewHolder> {

    /**
     * Context passed to the image loader; the click handlers use the adapter's getContext()
     * instead.
     */
    public Context context; // 上下文
    /**
     * 1 binds rows as teams and 2 as players; any other value binds only the text columns and
     * attaches no image or click listener.
     */
    public int clickMode;
    /**
     * Fixed once in the constructor; it must agree with the inflated layout, because convert looks
     * up view ids that only that layout has.
     */
    public int layoutStyle = 1;//1 默认布局 3命中率布局


    public MatchLibBasketballTeamRcvAdapter(Context context, @Nullable List<MatchLibBest> data, int clickMode, int layoutStyle) {
        // Example: layoutStyle 3 inflates the team layout with attempts, makes and rate columns;
        // 1, or any other value, inflates the plain layout with a single data column.
        super(layoutStyle == 3 ? R.layout.score_item_match_lib_basketball_team : R.layout.score_item_match_lib_basketball_other, data);
        this.clickMode = clickMode;
        this.layoutStyle = layoutStyle;
        this.context = context;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, MatchLibBest item) {
        // Rank comes from the item's index in the adapter data, so index 0 shows "1"; it follows
        // list order, not a field of the item.
        int position = getItemPosition(item);
        if (layoutStyle == 3) {
            helper.setText(R.id.tv_item_team_num, position + 1 + "");
            helper.setText(R.id.tv_item_name, item.getName());

            helper.setText(R.id.tv_chushou, item.getTotal());
            helper.setText(R.id.tv_mingzhong, item.getExtraTotal());
            // Both parsed totals start at 0, so a missing or non-numeric string, caught below,
            // counts as zero.
            float chushounum = 0;
            float mingzhongnum = 0;
            try {
                chushounum = Float.parseFloat(item.getTotal());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mingzhongnum = Float.parseFloat(item.getExtraTotal());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The rate text is shown only when the attempts total parses above zero; for "0" or
            // "abc" the row shows "-" instead.
            if (chushounum > 0) {
                helper.setText(R.id.tv_mingzhonglv, item.getThirdTotal());
            } else {
                helper.setText(R.id.tv_mingzhonglv, "-");
            }
            if (clickMode == 1) {
                ImgLoadUtil.loadDefaultImage(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_item_icon02));
                // Hides the team-info row, which only player rows use; setting it on every bind
                // matters because a recycled view may come from a player row.
                helper.setGone(R.id.llTeamInfoLayout, true);

                helper.getView(R.id.fl_body).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Team ids arrive as strings and are parsed to int at tap time; the
                        // constant 2 is passed through to the team detail screen as given.
                        MatchLibTeamDetailActivity.launch(getContext(), Integer.parseInt(item.getTeamOrPlayerId()), 2);

                    }
                });
            } else if (clickMode == 2) {
                ImgLoadUtil.loadDefaultImage(context, item.getTeamLogo(), (ImageView) helper.getView(R.id.iv_item_icon01));
                helper.setText(R.id.tv_item_name02, item.getTeamName() );
                // Shows the team-info row, with the player's team logo and name next to the player
                // photo.
                helper.setGone(R.id.llTeamInfoLayout, false);

                ImgLoadUtil.loadPlayerImage(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_item_icon02));
                helper.getView(R.id.fl_body).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        {
                            // Player detail takes the id as a string, so no parsing happens here.
                            BallPlayerDetailActivity.start(getContext(), item.getTeamOrPlayerId(), true);

                        }
                    }
                });
            }

        } else {
            // Same rank, name and single-total binding as the rate layout, without the attempts,
            // makes and rate columns.
            helper.setText(R.id.tv_item_team_num, position + 1 + "");
            helper.setText(R.id.tv_item_name, item.getName());
            helper.setText(R.id.tv_item_data, item.getTotal());
            if (clickMode == 1) {
                ImgLoadUtil.loadDefaultImage(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_item_icon02));
                helper.setGone(R.id.llTeamInfoLayout, true);
                helper.getView(R.id.fl_body).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        MatchLibTeamDetailActivity.launch(getContext(), Integer.parseInt(item.getTeamOrPlayerId()), 2);

                    }
                });
            } else if (clickMode == 2) {
                ImgLoadUtil.loadDefaultImage(context, item.getTeamLogo(), (ImageView) helper.getView(R.id.iv_item_icon01));
                helper.setText(R.id.tv_item_name02, item.getTeamName() );
                helper.setGone(R.id.llTeamInfoLayout, false);
                ImgLoadUtil.loadPlayerImage(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_item_icon02));
                helper.getView(R.id.fl_body).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        {
                            BallPlayerDetailActivity.start(getContext(), item.getTeamOrPlayerId(), true);

                        }
                    }
                });
            }

        }

    }

}
