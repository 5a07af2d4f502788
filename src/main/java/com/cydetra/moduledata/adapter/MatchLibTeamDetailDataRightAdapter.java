/*
 * Fills the scrollable right part of a team's player stats table, which lines up row for row with
 * a left column adapter. Row items (type 2) print fourteen stat values into the fixed views tv_1
 * to tv_14. The header item (type 1) builds fourteen TextOrderView titles in the same order. Each
 * title is wired to sortCallback, so the caller can reorder the data and refresh both tables.
 */
package com.cydetra.moduledata.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.TeamDataPlayer;
import com.cydetra.moduledata.widget.TextOrderView;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibTeamDetailDataRightAdapter
        extends BaseMultiItemQuickAdapter<TeamDataPlayer, BaseViewHolder> {

    /**
     * Shared by every header title; the index set on each title tells the columns apart.
     */
    public Function2<Integer, Integer, Integer> sortCallback;

    public MatchLibTeamDetailDataRightAdapter(@Nullable List<TeamDataPlayer> data,
                                              Function2<Integer, Integer, Integer> sortCallback) {
        super(data);
        addItemType(1, R.layout.match_lib_team_detail_data_right_header);
        addItemType(2, R.layout.match_lib_team_detail_data_right_row);
        this.sortCallback = sortCallback;
    }

    @Override
    public void convert(BaseViewHolder helper, TeamDataPlayer item) {
        // Numbers are appended to "" to become text; the column order here must match the titles
        // array below.
        if (item.getItemType() == 2) {
            ((TextView) helper.getView(R.id.tv_1)).setText(item.getMatches() + "");
            ((TextView) helper.getView(R.id.tv_2)).setText(item.getMinutesPlayed() + "");
            ((TextView) helper.getView(R.id.tv_3)).setText(item.getPoints() + "");
            ((TextView) helper.getView(R.id.tv_4)).setText(item.getRebounds() + "");
            ((TextView) helper.getView(R.id.tv_5)).setText(item.getAssists() + "");
            ((TextView) helper.getView(R.id.tv_6)).setText(item.getBlocks() + "");
            ((TextView) helper.getView(R.id.tv_7)).setText(item.getSteals() + "");
            ((TextView) helper.getView(R.id.tv_8)).setText(item.getTurnovers() + "");
            ((TextView) helper.getView(R.id.tv_9)).setText(item.getPersonalFouls() + "");
            ((TextView) helper.getView(R.id.tv_10)).setText(item.getFieldGoalsMade() + "");
            ((TextView) helper.getView(R.id.tv_11)).setText(item.getThreePointersMade() + "");
            ((TextView) helper.getView(R.id.tv_12)).setText(item.getFreeThrowsMade() + "");
            ((TextView) helper.getView(R.id.tv_13)).setText((int) item.getDoubleDoubles() + "");
            ((TextView) helper.getView(R.id.tv_14)).setText(item.getTripleDoubles() + "");
        }
        if (item.getItemType() == 1) {
            // Fourteen titles, matching the fourteen value views and the loop bound below; adding
            // a column means changing all three.
            String[] titles =
                    {"出场", "分钟", "得分", "篮板", "助攻", "盖帽", "抢断", "失误", "个犯",
                            "投篮%", "三分%", "罚球%", "两双", "三双"};
            LinearLayout container = helper.getView(R.id.layout_container);
            // Clears the previous bind's titles so a recycled header does not collect duplicates.
            container.removeAllViews();
            // Fixed 50dp per column, converted to pixels for the current screen density.
            int width = DisplayUtil.dip2px(50);
            if (item.getItemType() == 1) {
                container.setBackgroundColor(0xFFF6F7F9);
                for (int i = 0; i < 14; i++) {
                    TextOrderView textOrderView = new TextOrderView(getContext());
                    textOrderView.setWidth(width);
                    textOrderView.setIndex(i);
                    // The column whose index equals getStartedCount takes getBenchCount as its
                    // state, and every other column gets 1. Example: startedCount 2 with
                    // benchCount 2 changes only the "得分" title.
                    if (i == item.getStartedCount()) {
                        textOrderView.setStatue(item.getBenchCount());
                    } else {
                        textOrderView.setStatue(1);
                    }
                    textOrderView.setText(titles[i]);
                    textOrderView.setListener(sortCallback);
                    textOrderView.bindView();
                    container.addView(textOrderView);
                }
            }

        }
    }
}
