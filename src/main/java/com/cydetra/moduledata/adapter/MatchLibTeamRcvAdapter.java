/*
 * Binds ranking rows from MatchLibBest items into one item layout: rank, logo, name and up to
 * three value columns. The viewType chosen at construction decides whether a row acts as a team
 * (1) or a player (2). visibleColumns is read on every bind and decides how many of the first
 * three children of tv_data are shown and filled. Tapping a row body opens the team or player
 * detail screen for that row's id.
 */
package com.cydetra.moduledata.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.MatchLibBest;
import com.cydetra.moduledata.ui.BallPlayerDetailActivity;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;

import java.util.List;

public class MatchLibTeamRcvAdapter extends BaseQuickAdapter<MatchLibBest, BaseViewHolder> {
    public Context context;
    /**
     * Defaults to one column. Any value of 3 or more shows all three columns, and any value below
     * 1 hides all three.
     */
    public int visibleColumns = 1;
    public int viewType;

    public MatchLibTeamRcvAdapter(Context context, @Nullable List<MatchLibBest> data,int viewType) {
        super(R.layout.score_item_match_lib_team, data);
        this.context = context;
        this.viewType = viewType;
    }


    @Override
    public void convert(BaseViewHolder helper, MatchLibBest item) {
        helper.setText(R.id.tv_item_team_num, item.getRank());
        ImgLoadUtil.loadDefaultImage(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_item_icon02));
        helper.setText(R.id.tv_item_name, item.getName());
        // The first three children of tv_data are cast to TextView and filled in this order:
        // total, extra total, third total.
        LinearLayout linearLayout = helper.getView(R.id.tv_data);
        // Each column is set to either VISIBLE or GONE on every bind, so a recycled row does not
        // keep a previous column count. Example: visibleColumns 2 shows total and extra total and
        // hides the third.
        if (visibleColumns >= 1) {
            linearLayout.getChildAt(0).setVisibility(View.VISIBLE);
            ((TextView) linearLayout.getChildAt(0)).setText(item.getTotal());
        } else {
            linearLayout.getChildAt(0).setVisibility(View.GONE);
        }

        if (visibleColumns >= 2) {
            linearLayout.getChildAt(1).setVisibility(View.VISIBLE);
            ((TextView) linearLayout.getChildAt(1)).setText(item.getExtraTotal());
        } else {
            linearLayout.getChildAt(1).setVisibility(View.GONE);
        }

        if (visibleColumns >= 3) {
            linearLayout.getChildAt(2).setVisibility(View.VISIBLE);
            ((TextView) linearLayout.getChildAt(2)).setText(item.getThirdTotal());
        } else {
            linearLayout.getChildAt(2).setVisibility(View.GONE);
        }

        // Team rows hide llTeamInfoLayout and open team detail with the id parsed as an int. A
        // non-numeric id makes Integer.parseInt throw NumberFormatException when the row is
        // tapped.
        if (viewType == 1) {
            ImgLoadUtil.loadDefaultImage(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_item_icon02));
            helper.setGone(R.id.llTeamInfoLayout,true);
            helper.getView(R.id.fl_body).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//去球队详情
                    MatchLibTeamDetailActivity.launch(getContext(), Integer.parseInt(item.getTeamOrPlayerId()),1);
                }
            });
        } else if (viewType == 2) {
            // Player rows show llTeamInfoLayout with the player's team logo and team name, and
            // open player detail with the id as a string. Any viewType other than 1 or 2 sets no
            // click listener here.
            ImgLoadUtil.loadDefaultImage(context, item.getTeamLogo(), (ImageView) helper.getView(R.id.iv_item_icon01));
            helper.setText(R.id.tv_item_name02,item.getTeamName());
            helper.setGone(R.id.llTeamInfoLayout,false);
            ImgLoadUtil.loadDefaultImage(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_item_icon02));
            helper.getView(R.id.fl_body).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//去球员详情
                    BallPlayerDetailActivity.start(getContext(), String.valueOf(item.getTeamOrPlayerId()),false);
                }
            });
        }
    }

    /**
     * convert reads the new count, so it applies to rows bound after this call.
     */
    public void setVisibleColumns(int visibleColumns) {
        this.visibleColumns = visibleColumns;
    }
}
