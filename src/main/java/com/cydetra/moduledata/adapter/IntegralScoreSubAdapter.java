/*
 * Fills the team rows inside one football standings group: an alternating background, a click that
 * opens team detail, an optional promotion flag, rank, logo, name, matches played,
 * wins/draws/losses, goals for and against, goal difference and points. The flag colour is found
 * by matching the team's promotionId against the promotion list given at construction. The flag is
 * shown only when rankStyle is 1 and a matching colour parses.
 */
package com.cydetra.moduledata.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.Promotion;
import com.cydetra.moduledata.entity.ScoreDataBean;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;

import java.util.List;

/**
 * @description 足球积分榜列表
 */
class IntegralScoreSubAdapter extends BaseQuickAdapter<ScoreDataBean, BaseViewHolder> {
    /**
     * Must not be null, because findPromotionName calls size() on it for every row.
     */
    public List<Promotion> promotions;
    public int rankStyle;

    public IntegralScoreSubAdapter(@Nullable List<ScoreDataBean> data, List<Promotion> promotions, int rankStyle) {
        super(R.layout.layout_integral_score_item, data);
        this.promotions = promotions;
        this.rankStyle = rankStyle;
    }

    @Override
    public void convert(BaseViewHolder helper, final ScoreDataBean scoreBean) {
        // A null row is skipped and keeps whatever the recycled view showed.
        if (scoreBean == null) {
            return;
        }
        RelativeLayout relativeLayout = helper.getView(R.id.rl_foot_item_layout);
        // Rows are striped by position: even positions are white and odd ones off-white, so
        // position 3 gets #fbfbfb.
        int i = getItemPosition(scoreBean) % 2;
        relativeLayout.setBackgroundColor(Color.parseColor(i == 0 ? "#ffffff" : "#fbfbfb"));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MatchLibTeamDetailActivity.launch(getContext(), scoreBean.teamId, 1);
            }
        });
        View flagView = helper.getView(R.id.rank_flag);
        // Despite its name, this value is a colour string, or "" when no promotion matches.
        String promotionName = findPromotionName(scoreBean.getPromotionId());
        // The flag needs both a colour and rankStyle 1. A colour that will not parse hides the
        // flag instead of throwing.
        if (!promotionName.isEmpty() && rankStyle == 1) {
            try {
                helper.setVisible(R.id.rank_flag, true);
                flagView.setBackgroundColor(Color.parseColor(promotionName));
            } catch (Exception ex) {
                helper.setVisible(R.id.rank_flag, false);
            }
        } else {
            helper.setVisible(R.id.rank_flag, false);
        }
        helper.setText(R.id.tv_integral_rank, scoreBean.rank + "");
        ImageView teamLogo = helper.getView(R.id.iv_team_logo);
        // Loads the team logo with a placeholder image while it loads or if it fails.
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), scoreBean.teamLogo, teamLogo);
        helper.setText(R.id.tv_integral_team_name, scoreBean.getTeamName());
        helper.setText(R.id.tv_integral_match_num, scoreBean.getTotalNum() + "");
        //胜平负
        helper.setText(R.id.tv_integral_win, scoreBean.getWinNum() + "/" + scoreBean.getDrawNum() + "/" + scoreBean.getLoseNum());
        //得失 失
        helper.setText(R.id.tv_integral_had_lose, scoreBean.getGoals() + ":" + scoreBean.getLoseGoals());
        // Goal difference is shown as the raw number with no plus sign added.
        helper.setText(R.id.tv_win_num, scoreBean.getGoalDifferential() + "");
        helper.setText(R.id.tv_integral_integral, scoreBean.getScore() + "");
    }

    /**
     * A linear scan where the first promotion with a matching id wins. With promotions of ids 1
     * and 2, id 2 returns the second one's colour. No match returns "", which the caller treats as
     * no flag.
     */
    public String findPromotionName(int id) {
        int size = promotions.size();
        for (int i = 0; i < size; i++) {
            if (promotions.get(i).getPromotionId() == id) {
                return promotions.get(i).getPromotionColour();
            }
        }
        return "";
    }
}
