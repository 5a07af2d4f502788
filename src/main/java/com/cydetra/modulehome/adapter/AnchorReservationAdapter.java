/*
 * Binds a match reservation row: league, start time, both teams' logos and names, a match state
 * label and a reservation button. The button is first set from whether the user already reserved
 * and how close the start is, then the match status block may override it and the time label for
 * cancelled, postponed, delayed or interrupted matches, so that order matters. Taps on the button
 * go to the item child click listener because its id is registered in the constructor.
 */
package com.cydetra.modulehome.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.AnchorAppointment;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.SubStringUtil;
import com.core.lib.utils.TimeUtils;
import com.cydetra.modulehome.R;

import java.util.List;

public class AnchorReservationAdapter extends BaseQuickAdapter<AnchorAppointment, BaseViewHolder> {
    public AnchorReservationAdapter(List<AnchorAppointment> anchorMatchInfoList) {
        super(R.layout.item_my_reservation, anchorMatchInfoList);
        addChildClickViewIds(R.id.tvReservation);
    }

    @Override
    public void convert(BaseViewHolder holder, AnchorAppointment item) {
        TextView tvLeague = holder.getView(R.id.tvLeague);
        TextView tvState = holder.getView(R.id.tvDate);
        TextView tvReservation = holder.getView(R.id.tvReservation);

        TextView tvNameA = holder.getView(R.id.tvNameA);
        ImageView ivLogoA = holder.getView(R.id.ivLogoA);

        TextView tvNameB = holder.getView(R.id.tvNameB);
        ImageView ivLogoB = holder.getView(R.id.ivLogoB);

        tvNameA.getPaint().setFakeBoldText(true);
        tvNameB.getPaint().setFakeBoldText(true);

        // setGone false keeps the anchors layout visible on every row.
        holder.setGone(R.id.layoutAnchors, false);

        tvLeague.setText(item.getTournamentName());
        // Cleared first so a recycled row never keeps an old time or color when this match has none.
        tvState.setText("");
        // The label's original color list is stored as a tag on the first bind of each view and
        // restored on every bind, so the red used for cancelled states never carries over to a
        // recycled row.
        if (tvState.getTag(R.id.tvDate) == null) {
            tvState.setTag(R.id.tvDate, tvState.getTextColors());
        }
        tvState.setTextColor((ColorStateList) tvState.getTag(R.id.tvDate));
        if (!TextUtils.isEmpty(item.getMatchTime())) {
            String time = TimeUtils.formatMillisWithPattern(StringParser.parseLong(item.getMatchTime()), "HH:mm");
            tvState.setText(DefaultV.defaultStringOr(time, item.getMatchTime()));
        }

        // A reservation already made locks the button as "已关注" regardless of start time, before
        // the status checks below.
        if(item.isUserIsAppointment()){
            tvReservation.setText("已关注");
            tvReservation.setSelected(false);
            tvReservation.setEnabled(false);
        } else {
            // 开赛前五分钟内按钮不可点击，显示未开赛
            boolean startIn10Min = ((StringParser.parseLong(item.getMatchTime()) - System.currentTimeMillis()) / 60000) <= 5;
            if (startIn10Min) {
                tvReservation.setText("未开赛");
                tvReservation.setSelected(false);
                tvReservation.setEnabled(false);
            } else {
                tvReservation.setText("预约");
                tvReservation.setSelected(true);
                tvReservation.setEnabled(true);
            }
        }

        String status = item.getStatus();
        if ("1".equals(status)) {
            // 1未开赛 2进行中 3完赛 4取消
            String statusCode = item.getStatusCode();
            // Status codes 40 to 43 show a red label in place of the time and lock the button as
            // "预约"; any other code under status "1" keeps the time and button set above.
            if ("40".equals(statusCode)) {
                // 赛事取消
                tvState.setTextColor(Color.parseColor("#f26161"));
                tvState.setText("取消");
                tvReservation.setText("预约");
                tvReservation.setSelected(false);
                tvReservation.setEnabled(false);
            } else if ("41".equals(statusCode)) {
                // 赛事延期
                tvState.setTextColor(Color.parseColor("#f26161"));
                tvState.setText("延期");
                tvReservation.setText("预约");
                tvReservation.setSelected(false);
                tvReservation.setEnabled(false);
            } else if ("42".equals(statusCode)) {
                // 赛事推迟
                tvState.setTextColor(Color.parseColor("#f26161"));
                tvState.setText("推迟");
                tvReservation.setText("预约");
                tvReservation.setEnabled(false);
                tvReservation.setSelected(false);
            } else if ("43".equals(statusCode)) {
                // 赛事中断
                tvState.setTextColor(Color.parseColor("#f26161"));
                tvState.setText("中断");
                tvReservation.setText("预约");
                tvReservation.setEnabled(false);
                tvReservation.setSelected(false);
            }

            holder.setText(R.id.tv_match_state, "未");
        } else if ("2".equals(status)) {
            holder.setText(R.id.tv_match_state, "进行中");
        } else if ("3".equals(status)) {
            holder.setText(R.id.tv_match_state, "完赛");
        } else if ("4".equals(status)) {
            // Status "4" shows the same cancelled state as code 40, and statuses other than "1" to
            // "4" leave tv_match_state as it was.
            tvState.setTextColor(Color.parseColor("#f26161"));
            tvState.setText("取消");
            tvReservation.setText("预约");
            tvReservation.setSelected(false);
            tvReservation.setEnabled(false);

            holder.setText(R.id.tv_match_state, "取消");
        }

        item.getSportId();
        // 球队图标
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), item.getHostTeamLogo(), ivLogoA);
        tvNameA.setText(SubStringUtil.truncate(item.getHostTeamName(),7));
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), item.getGuestTeamLogo(), ivLogoB);
        tvNameB.setText(SubStringUtil.truncate(item.getGuestTeamName(),7));
    }
}
