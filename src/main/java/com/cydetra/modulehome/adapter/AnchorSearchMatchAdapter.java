/*
 * Binds match search results: start time, league, both teams' logos, names and scores, and a
 * status label. For sport type 2 the guest team is drawn in the host slots and the host team in
 * the guest slots, so logos, names and scores are all swapped together. Score colors depend on
 * status: red for status "2", grey with the higher score darkened otherwise, and status "1" shows
 * no score.
 */
package com.cydetra.modulehome.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.MatchInfo;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.SubStringUtil;
import com.cydetra.modulehome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnchorSearchMatchAdapter extends BaseQuickAdapter<MatchInfo, BaseViewHolder> {


    public AnchorSearchMatchAdapter(@Nullable List<MatchInfo> data) {
        super(R.layout.item_search_anchor_match, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MatchInfo item) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_time, formatTime(item.getMatchTime()));
        holder.setText(R.id.tv_league, item.getLeagueName());
        // 1足球 2篮球
        int sportType = StringParser.parseInt(item.getSportType());
        // The same sport-type check is repeated on every slot, so changing the swap rule means
        // changing all eight of these conditionals alike.
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), sportType == 2 ? item.getGuestTeamLogo() : item.getHostTeamLogo(), (ImageView) holder.getView(R.id.iv_logo_host));
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), sportType == 2 ? item.getHostTeamLogo() : item.getGuestTeamLogo(), (ImageView) holder.getView(R.id.iv_logo_guest));
        holder.setText(R.id.tv_name_host, SubStringUtil.truncate(sportType == 2 ? item.getGuestTeamName() : item.getHostTeamName(), 7));
        holder.setText(R.id.tv_name_guest, SubStringUtil.truncate(sportType == 2 ? item.getHostTeamName() : item.getGuestTeamName(), 7));
        if ("1".equals(item.getStatus())) {
            holder.setText(R.id.tv_score_host, "");
            holder.setText(R.id.tv_score_guest, "");
        } else {
            int homeTeamScore = StringParser.parseInt(item.getHostTeamScore());
            int guestTeamScore = StringParser.parseInt(item.getGuestTeamScore());
            if ("2".equals(item.getStatus())) {
                // 如果正在比赛中
                holder.setTextColor(R.id.tv_score_host, Color.parseColor("#f6436e"));
                holder.setTextColor(R.id.tv_score_guest, Color.parseColor("#f6436e"));
            } else {
                // Both scores reset to grey first so a recycled row loses an old highlight; then
                // only the larger shown score turns dark, for example 101 to 98 darkens the left
                // one, and a tie keeps both grey.
                holder.setTextColor(R.id.tv_score_host, Color.parseColor("#8188a2"));
                holder.setTextColor(R.id.tv_score_guest, Color.parseColor("#8188a2"));
                int shownHostScore = sportType == 2 ? guestTeamScore : homeTeamScore;
                int shownGuestScore = sportType == 2 ? homeTeamScore : guestTeamScore;
                if (shownHostScore > shownGuestScore) {
                    holder.setTextColor(R.id.tv_score_host, Color.parseColor("#222222"));
                } else if (shownHostScore < shownGuestScore) {
                    holder.setTextColor(R.id.tv_score_guest, Color.parseColor("#222222"));
                }
            }

            holder.setText(R.id.tv_score_host, String.valueOf(sportType == 2 ? guestTeamScore : homeTeamScore));
            holder.setText(R.id.tv_score_guest, String.valueOf(sportType == 2 ? homeTeamScore : guestTeamScore));
        }

        TextView tvSatus = holder.getView(R.id.tv_status);
        // Any status other than "1" and "2", including an empty one, is shown as finished.
        if ("1".equals(item.getStatus())) {
            tvSatus.setText("未开赛");
            tvSatus.setTextColor(Color.parseColor("#bac3d8"));
        } else if ("2".equals(item.getStatus())) {
            tvSatus.setTextColor(Color.parseColor("#f6436e"));
            tvSatus.setText("进行中");
        } else {
            tvSatus.setTextColor(Color.parseColor("#bac3d8"));
            tvSatus.setText("已结束");
        }
    }

    /**
     * Formats a millisecond timestamp as 24-hour hours and minutes in the device's default time
     * zone; if parsing or formatting throws, the error is logged and an empty string is returned.
     */
    public final String formatTime(String timeUnix) {
        String datetime = "";
        // 将毫秒时间戳转换为时:分
        try {
            long millis = StringParser.parseLong(timeUnix);
            Date date = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(date);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return datetime;
    }
}
