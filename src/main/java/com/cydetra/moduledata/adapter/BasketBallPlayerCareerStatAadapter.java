/*
 * Fills a multi-type RecyclerView list of a player's career stats. Type 0 rows hold content and
 * type 1 rows are title rows. The sport flag given to the constructor picks the title layout once
 * and then decides how each content row is bound. Title rows get no data in convert. Content rows
 * show either eleven basketball columns, with "-" for empty values, or a football layout with
 * tournament, team logo, appearances, starts, minutes, goals, assists, cards and a coloured
 * rating.
 */
package com.cydetra.moduledata.adapter;

import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.BasketBallPlayerCareerStat;

public class BasketBallPlayerCareerStatAadapter extends BaseMultiItemQuickAdapter<BasketBallPlayerCareerStat, BaseViewHolder> {
    /**
     * The title layout is registered once in the constructor from this flag. Reassigning the field
     * later changes only which branch convert takes.
     */
    public boolean isBasketball;

    public BasketBallPlayerCareerStatAadapter(boolean isBasketball) {
        // No initial data is passed, so rows are supplied later through the adapter's data
        // methods.
        super(null);
        this.isBasketball = isBasketball;
        // Item types 0 and 1 are matched against each entity's own item type, so the entity must
        // report 0 for content rows and 1 for title rows.
        addItemType(0, R.layout.item_basketball_player_caree_match_content);
        addItemType(1, isBasketball ? R.layout.item_basketball_player_caree_match_title : R.layout.item_football_player_caree_match_title);
    }

    @Override
    public void convert(BaseViewHolder helper, BasketBallPlayerCareerStat item) {
        // The type is looked up from the item's position. Title rows fall through and keep only
        // their static layout.
        if (getDefItemViewType(getItemPosition(item)) == 0) {
            if (isBasketball) {
                helper.setText(R.id.tv_0, item.getShortSeasonName());
                helper.setText(R.id.tv_1, item.getDisplayTeamName());
                helper.setText(R.id.tv_2, TextUtils.isEmpty(item.playerCount) ? "-" : item.playerCount);
                helper.setText(R.id.tv_3, TextUtils.isEmpty(item.points) ? "-" : item.points);
                helper.setText(R.id.tv_4, TextUtils.isEmpty(item.rebounds) ? "-" : item.rebounds);
                helper.setText(R.id.tv_5, TextUtils.isEmpty(item.assists) ? "-" : item.assists);
                helper.setText(R.id.tv_6, TextUtils.isEmpty(item.steals) ? "-" : item.steals);
                helper.setText(R.id.tv_7, TextUtils.isEmpty(item.blocks) ? "-" : item.blocks);
                helper.setText(R.id.tv_8, TextUtils.isEmpty(item.turnovers) ? "-" : item.turnovers);
                helper.setText(R.id.tv_9, TextUtils.isEmpty(item.personalFouls) ? "-" : item.personalFouls);
                helper.setText(R.id.tv_10, TextUtils.isEmpty(item.plusMinus) ? "-" : item.plusMinus);
                // In basketball rows the plus-minus column is always drawn in the same red,
                // whatever its value.
                helper.setTextColor(R.id.tv_10, Color.parseColor("#f26161"));
            } else {
                helper.setText(R.id.tv_0, item.getShortSeasonName());
                helper.setText(R.id.tv_1, item.getDisplayTournamentName());
                // The third text cell is hidden and the team-logo block is shown in its place, so
                // football rows show a logo where basketball rows show a team name.
                helper.setGone(R.id.tv_2, true);
                helper.setGone(R.id.ll_team_logo_layout, false);
                ImgLoadUtil.loadTeamPlaceholderImage(getContext(), item.teamLogo, (ImageView) helper.getView(R.id.iv_team_logo));
                helper.setText(R.id.tv_3, TextUtils.isEmpty(item.playerCount) ? "-" : item.playerCount);
                helper.setText(R.id.tv_4, TextUtils.isEmpty(item.firstCount) ? "-" : item.firstCount);
                // Minutes are numeric here rather than text. Zero counts as no data and shows "-",
                // and any other value is cut to an int, so 87.6 shows "87".
                helper.setText(R.id.tv_5, item.playerTime == 0 ? "-" : (int) item.playerTime + "");
                helper.setText(R.id.tv_6, TextUtils.isEmpty(item.goals) ? "-" : item.goals);
                helper.setText(R.id.tv_7, TextUtils.isEmpty(item.assists) ? "-" : item.assists);
                helper.setText(R.id.tv_8, TextUtils.isEmpty(item.yellowCards) ? "-" : item.yellowCards);
                helper.setText(R.id.tv_9, TextUtils.isEmpty(item.redCards) ? "-" : item.redCards);

                // Rating bands use strict greater-than checks. For example, 9.6 is red, 9.0
                // orange, 8.0 blue and 7.0 green, while 6.5 or less is grey.
                String text = "<font color=#f26161>" + item.score + "</font>";
                if (!isBasketball) {
                    double dScore = item.score;
                    if (dScore > 9.5f) {
                        text = "<font color=#fd5b5b>" + item.score + "</font>";
                    } else if (dScore > 8.5f) {
                        text = "<font color=#f5a623>" + item.score + "</font>";
                    } else if (dScore > 7.5f) {
                        text = "<font color=#639ef0>" + item.score + "</font>";
                    } else if (dScore > 6.5f) {
                        text = "<font color=#36c899>" + item.score + "</font>";
                    } else {
                        // A rating of exactly zero counts as no rating and shows a dark "-"
                        // instead of "0.0".
                        if (item.score == 0f) {
                            text = "<font color=#222222>-</font>";
                        } else {
                            text = "<font color=#666666>" + item.score + "</font>";
                        }
                    }
                }
                ((TextView) helper.getView(R.id.tv_10)).setText(Html.fromHtml(text));
            }
        }
    }

}
