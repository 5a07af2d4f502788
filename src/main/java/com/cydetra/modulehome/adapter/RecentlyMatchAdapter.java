/*
 * Binds recent matches: team names and logos, a status text from ConstantStatusCode, and a "home -
 * away" score. It then overrides part of that by matchStatus. Status 1 and 4 replace the score
 * text, 2 recolours the score, and 3 replaces the status text. Statuses 3 and 4 also get a
 * different status background.
 */
package com.cydetra.modulehome.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.app.config.ConstantStatusCode;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.TimeUtils;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.RecentlyMatchData;

/**
 * 最近赛事列表
 */
public class RecentlyMatchAdapter extends BaseQuickAdapter<RecentlyMatchData, BaseViewHolder> {

    public RecentlyMatchAdapter() {
        super(R.layout.item_recently_match);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RecentlyMatchData item) {
        ImageView ivHostIcon = helper.getView(R.id.iv_host_icon);
        ImageView iv_away_icon = helper.getView(R.id.iv_away_icon);
        TextView tvStatus = helper.getView(R.id.tv_status);

        helper.setText(R.id.tv_host, item.homeTeamAlias);
        helper.setText(R.id.tv_away, item.awayTeamAlias);
        ImgLoadUtil.loadTeamImage(getContext(), item.homeTeamLogo, ivHostIcon);
        ImgLoadUtil.loadTeamImage(getContext(), item.awayTeamLogo, iv_away_icon);

        // The status text comes from the parsed match time together with status, status code, time
        // played and sport id; status 3 overwrites it below.
        tvStatus.setText(ConstantStatusCode.getStatusText(TimeUtils.parseToMillis(item.matchTime), item.matchStatus, item.matchStatusCode, item.timePlayed, item.sportId));
        // The colour is reset on every bind, so a view recycled from a status-2 row does not keep
        // that colour.
        helper.setTextColor(R.id.tv_score, AppUtils.getColorById(com.cydetra.lib_common.R.color.color_txt_home_main));
        // With scores 2 and 1 this shows "2 - 1"; statuses 1 and 4 overwrite it just below.
        helper.setText(R.id.tv_score, item.homeTeamScore + " - " + item.awayTeamScore);


        if(item.matchStatus == 1){
            helper.setText(R.id.tv_score, "未开始");
        }else if(item.matchStatus == 2){
            helper.setTextColor(R.id.tv_score, 0xFFFFDD68);
        }else if(item.matchStatus == 3){
            tvStatus.setText("已结束");
        }else if(item.matchStatus == 4){
            helper.setText(R.id.tv_score, "已取消");
        }

        // Cases 3 and 4 share one background; every other status, including 1 and 2, uses the
        // second drawable.
        switch (item.matchStatus) {
            case 3://已结束
            case 4://已取消
                tvStatus.setBackgroundResource(com.cydetra.lib_common.R.drawable.bg_match_status);
                break;
            default:
                tvStatus.setBackgroundResource(com.cydetra.lib_common.R.drawable.bg_match_status_2);
                break;
        }
    }
}
