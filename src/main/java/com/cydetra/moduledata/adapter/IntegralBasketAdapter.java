/*
 * Builds a basketball standings list from three row kinds: a group title (type 1), a column header
 * (type 2) and a team row (type 3, and any other type). Header rows take their text from the same
 * bean getters the team rows use. Team rows add a rank colour bar, a formatted win percentage,
 * grey styling for "-" values, a team logo and a click that opens team detail. Exceptions while
 * binding a team row are caught and printed, so one bad row is left part-bound instead of stopping
 * the list.
 */
package com.cydetra.moduledata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.IntegralBasketballUseData;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;

import java.text.NumberFormat;
import java.util.List;

/**
 * 篮球积分榜adapter
 */
public class IntegralBasketAdapter extends BaseMultiItemQuickAdapter<IntegralBasketballUseData.IntegralBean, BaseViewHolder> {

    /**
     * Used only for loading logos. The click handler uses the adapter's getContext instead.
     */
    public Context context;

    public IntegralBasketAdapter(List<IntegralBasketballUseData.IntegralBean> data, Context context) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.integral_group_layout);
        addItemType(2, R.layout.integral_basket_header_layout);
        addItemType(3, R.layout.integral_baeket_item_layout);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, final IntegralBasketballUseData.IntegralBean bean) {
        // Any type other than 1 or 2 falls to the team-row branch.
        switch (bean.getItemType()) {
            case 1:
                baseViewHolder.setText(R.id.tv_group, bean.getTitle());
                break;
            case 2:
                bindHeader(baseViewHolder, bean);
                break;
            default:
                // If binding fails midway, for example on a null streak, the views already set
                // keep their new values and the later ones keep whatever the recycled view held.
                try {
                    bindItem(baseViewHolder, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Formats a fraction as a locale percentage with at least one decimal place, so 0.6254 gives
     * "62.5%" in English locales. The input must be a fraction, not a percentage.
     */
    public String formatPercent(double wrColor) {
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(1);
        return nf.format(wrColor);
    }

    /**
     * Header labels come from the bean itself. The win cell uses getWinRateString here, while team
     * rows format the numeric rate.
     */
    public final void bindHeader(BaseViewHolder baseViewHolder, IntegralBasketballUseData.IntegralBean bean) {
        baseViewHolder.setText(R.id.tv_integral_rank, bean.getRank())
                .setText(R.id.tv_integral_math, bean.getMath());
        baseViewHolder
                .setText(R.id.tv_integral_team, bean.getTeamName())
                .setText(R.id.tv_integral_win, bean.getWinRateString())
                .setText(R.id.tv_integral_win_sl, bean.getGameBehind())
                .setText(R.id.tv_integral_win_sc, bean.getRecentTen())
                .setText(R.id.tv_integral_jk, bean.getWinType());
    }

    public final void bindItem(BaseViewHolder baseViewHolder, final IntegralBasketballUseData.IntegralBean bean) {
        final TextView rankView = baseViewHolder.getView(R.id.tv_integral_rank);
        // The colour bar appears only when a rank colour is given and the tab type is 1. An
        // unparsable colour leaves the bar visible with its previous background.
        if (!TextUtils.isEmpty(bean.getRankColor()) && bean.getTabType() == 1) {
            baseViewHolder.setVisible(R.id.vColor, true);
            try {
                baseViewHolder.getView(R.id.vColor).setBackgroundColor(Color.parseColor(bean.getRankColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            baseViewHolder.setVisible(R.id.vColor, false);
        }
        rankView.setText(bean.getRank());
        // The streak only decides the colour of this cell. Its text comes from getWinType below. A
        // streak containing "-" is greyed.
        if (bean.getStreak().contains("-")) {
            baseViewHolder.setTextColor(R.id.tv_integral_jk, Color.parseColor("#cbcbcb"));
        } else {
            baseViewHolder.setTextColor(R.id.tv_integral_jk, Color.parseColor("#222222"));
        }
        // A games-behind value of exactly "-" is greyed. Any other value uses dark text.
        if (bean.getGameBehind().equals("-")) {
            baseViewHolder.setTextColor(R.id.tv_integral_win_sl, Color.parseColor("#cbcbcb"));
        } else {
            baseViewHolder.setTextColor(R.id.tv_integral_win_sl, Color.parseColor("#222222"));
        }
        // The logo is loaded only when this layout has the logo view.
        if(baseViewHolder.getView(R.id.iv_team_name_length)!=null)
            ImgLoadUtil.loadDefaultImage(context, bean.getTeamLogo(), (ImageView) baseViewHolder.getView(R.id.iv_team_name_length));
        // The win rate is a fraction that formatPercent turns into a percentage string.
        baseViewHolder.setText(R.id.tv_integral_win, formatPercent(bean.getWinRate()))
                .setText(R.id.tv_integral_team, bean.getTeamName())
                .setText(R.id.tv_integral_math, bean.getMath())
                .setText(R.id.tv_integral_win_sl, bean.getGameBehind())
                .setText(R.id.tv_integral_win_sc, bean.getRecentTen())
                .setText(R.id.tv_integral_jk, bean.getWinType());
        // The team id is parsed only on click, outside the try in convert. Team detail is opened
        // with 2 here, while the football standings pass 1.
        baseViewHolder.getView(R.id.tv_integral_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MatchLibTeamDetailActivity.launch(getContext(), Integer.parseInt(bean.getTeamId()), 2);
            }
        });
    }

}
