/*
 * Binds a player-statistics table in two row kinds. Item type 1 builds a header of 13
 * TextOrderView label cells. Item type 2 fills one player's stat cells tv_1 to tv_13 in the same
 * column order. The orderCallback given to the constructor is handed to every header cell, and
 * each header item's orderIndex and orderStatus decide which header cell gets a status other than
 * the default 1. Null values show as "-".
 */
package com.cydetra.moduledata.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.LineupPlayer;
import com.cydetra.moduledata.widget.TextOrderView;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibTeamDetailLineupRightAdapter extends BaseMultiItemQuickAdapter<LineupPlayer, BaseViewHolder> {
    /**
     * Callback taking two Integers and returning an Integer. Each header TextOrderView receives it
     * through setListener during convert, so a new value here only reaches headers bound
     * afterwards.
     */
    public Function2<Integer, Integer, Integer> orderCallback;

    public MatchLibTeamDetailLineupRightAdapter(@Nullable List<LineupPlayer> data, Function2<Integer, Integer, Integer> orderCallback) {
        super(data);
        // Type 1 maps to the header layout and type 2 to the data-row layout; convert does nothing
        // for a LineupPlayer whose getItemType returns any other value.
        addItemType(1, R.layout.match_lib_team_detail_lineup_right_header);
        addItemType(2, R.layout.match_lib_team_detail_lineup_right_row);
        this.orderCallback = orderCallback;
    }

    @Override
    public void convert(BaseViewHolder helper, LineupPlayer item) {
        if (item.getItemType() == 2) {
            Float rating = item.getRating();
            // A null rating shows a plain "-". Otherwise the rating is printed with two decimals
            // inside an HTML font tag whose color depends on its band.
            if (rating == null) {
                ((TextView) helper.getView(R.id.tv_1)).setText("-");
            } else {
                String ratingStr;
                // Bands use strict greater-than, so a boundary value falls into the lower band:
                // 9.5 takes the second color, 9.51 the first, and 6.5 the grey default. Example:
                // 8.0 fails >9.5 and >8.5 but passes >7.5, giving "8.00" in #639ef0.
                if (rating > 9.5) {
                    ratingStr = "<font color=#fd5b5b>" + String.format("%.2f", rating) + "</font>";
                } else if (rating > 8.5) {
                    ratingStr = "<font color=#f5a623>" + String.format("%.2f", rating) + "</font>";
                } else if (rating > 7.5) {
                    ratingStr = "<font color=#639ef0>" + String.format("%.2f", rating) + "</font>";
                } else if (rating > 6.5) {
                    ratingStr = "<font color=#36c899>" + String.format("%.2f", rating) + "</font>";
                } else {
                    ratingStr = "<font color=#666666>" + String.format("%.2f", rating) + "</font>";
                }
                ((TextView) helper.getView(R.id.tv_1)).setText(Html.fromHtml(ratingStr));
            }
            // The remaining stats go through setTextOrDash, which prints the value's toString() or
            // "-" when it is null.
            setTextOrDash(helper, R.id.tv_2, item.getGoals());
            setTextOrDash(helper, R.id.tv_3, item.getAssist());
            setTextOrDash(helper, R.id.tv_4, item.getMatches());
            setTextOrDash(helper, R.id.tv_5, item.getStarted());
            setTextOrDash(helper, R.id.tv_6, item.getMinutesPlayed());
            setTextOrDash(helper, R.id.tv_7, item.getYellow());
            setTextOrDash(helper, R.id.tv_8,  item.getRed());
            setTextOrDash(helper, R.id.tv_9, item.getTotalShots());
            setTextOrDash(helper, R.id.tv_10,item.getPassesPercent());
            setTextOrDash(helper, R.id.tv_11,item.getTotalDuels());
            setTextOrDash(helper, R.id.tv_12,item.getMvp());
            // Market value is printed with one decimal, then the unit is appended with any "€"
            // removed; the header label for this column already ends in "/€". Example: 12.34 with
            // unit "M€" gives "12.3M", and a null value with that unit gives "-M".
            String avg = "-";
            if (item.getMarketValue() != null) {
                avg = "" + String.format("%.1f", item.getMarketValue());
            }
            if (!TextUtils.isEmpty(item.getMarketValueUnit())) {
                avg += item.getMarketValueUnit().replace("€", "");
            }
            ((TextView) helper.getView(R.id.tv_13)).setText(avg);

        }

        if (item.getItemType() == 1) {
            // Header labels in the same order as the row cells: index i labels cell tv_(i+1), so
            // rating comes first and market value last.
            String[] datas = new String[]{"评分", "进球", "助攻", "出场", "首发", "时间", "黄牌", "红牌", "射门", "传球%", "1V1成功", "最佳", "身价/€"};
            LinearLayout layoutContainer = ((LinearLayout) helper.getView(R.id.layout_container));
            // Cells are rebuilt on every bind. Clearing first keeps a recycled header from
            // collecting another 13 views each time it is bound.
            layoutContainer.removeAllViews();
            // All 13 cells share one width, taken from DisplayUtil.dip2px(50.0f).
            int width = DisplayUtil.dip2px(50.0f);
            if (item.getItemType() == 1) {
                layoutContainer.setBackgroundColor(0xFFF6F7F9);
                for (int i = 0; i < 13; i++) {
                    TextOrderView tv = new TextOrderView(getContext());
                    tv.setWidth(width);
                    tv.setIndex(i);
                    // Only the cell whose index equals the item's orderIndex takes the item's
                    // orderStatus, and every other cell is set to 1. An orderIndex outside 0 to 12
                    // therefore leaves all cells at 1.
                    if (i == item.getOrderIndex()) {
                        tv.setStatue(item.getOrderStatus());
                    } else {
                        tv.setStatue(1);
                    }
                    tv.setText(datas[i]);
                    tv.setListener(orderCallback);
                    tv.bindView();
                    layoutContainer.addView(tv);
                }
            }
        }
    }

    /**
     * Used for every stat cell except rating and market value: null becomes "-", anything else its
     * toString(). For example, a Float 7.0 would show as "7.0" with no extra formatting.
     */
    public void setTextOrDash(BaseViewHolder helper, int viewId, Object obj) {
        String text = "-";
        if (obj != null) {
            text = obj.toString();
        }
        ((TextView) helper.getView(viewId)).setText(text);
    }
}
