/*
 * Fills one football match row from a MatchScoreItem, following the same stages as the baseball
 * handler: markers and scores by state, names and logos through the inherited context, start time
 * and status text, colours by state, then a live-only secondary line. getItemTypes declares view
 * type 1 and its layout, so bindItem expects a holder whose layout also contains tvScoreTag, a
 * FlickerClock. That tag is turned on only when the live status text is judged a score text by
 * MatchAdapterHelper.
 */
package com.cydetra.match.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.app.config.ConstantStatusCode;
import com.core.lib.common.widget.FlickerClock;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.TimeUtils;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchScoreItem;

import java.util.ArrayList;
import java.util.List;

public class MatchAdapterFootballHandler extends MatchAdapterHandler {

    public MatchAdapterFootballHandler(Context context) {
        super(context);
    }

    /**
     * View type 1 matches the final argument passed to ConstantStatusCode.getStatusText further
     * down.
     */
    public List<ItemType> getItemTypes() {
        List<ItemType> list = new ArrayList<>();
        list.add(new ItemType(1, R.layout.item_match_list_football));
        return list;
    }

    /**
     * Each branch sets every view it touches, since holders are recycled across matches and
     * untouched views would show stale data.
     */
    public void bindItem(BaseViewHolder helper, MatchScoreItem item) {

        TextView tvMatchTime = helper.getView(R.id.tvMatchTime);
        TextView tvGroupName = helper.getView(R.id.tvGroupName);

        ImageView ivHomeTeamIcon = helper.getView(R.id.ivHomeTeamIcon);
        TextView tvTeamNameHome = helper.getView(R.id.tvTeamNameHome);
        TextView tvHomeTeamScore = helper.getView(R.id.tvHomeTeamScore);

        ImageView ivAwayTeamIcon = helper.getView(R.id.ivAwayTeamIcon);
        TextView tvTeamNameAway = helper.getView(R.id.tvTeamNameAway);
        TextView tvAwayTeamScore = helper.getView(R.id.tvAwayTeamScore);

        TextView tvStatus = helper.getView(R.id.tvStatus);
        TextView tvStatusSub = helper.getView(R.id.tvStatusSub);

        View vHome = helper.getView(R.id.vHome);
        View vAway = helper.getView(R.id.vAway);


        // Markers flag the leading side: home 2 away 1 shows vHome, 1-2 shows vAway, 1-1 neither;
        // INVISIBLE keeps their space so the row does not shift.
        if (item.isInProgress() || item.isFinished()) {
            if (item.getHomeTeamScore() > item.getAwayTeamScore()) {
                vHome.setVisibility(View.VISIBLE);
                vAway.setVisibility(View.INVISIBLE);
            } else if (item.getHomeTeamScore() < item.getAwayTeamScore()) {
                vHome.setVisibility(View.INVISIBLE);
                vAway.setVisibility(View.VISIBLE);
            } else {
                vHome.setVisibility(View.INVISIBLE);
                vAway.setVisibility(View.INVISIBLE);
            }
            tvHomeTeamScore.setText(String.valueOf(item.getHomeTeamScore() == null ? "" : item.getHomeTeamScore()));
            tvAwayTeamScore.setText(String.valueOf(item.getAwayTeamScore() == null ? "" : item.getAwayTeamScore()));
        } else {
            vHome.setVisibility(View.INVISIBLE);
            vAway.setVisibility(View.INVISIBLE);
            tvHomeTeamScore.setText("-");
            tvAwayTeamScore.setText("-");
        }


        tvGroupName.setText(item.getGroupName());

        tvTeamNameHome.setText(item.getHomeTeamAlias());
        tvTeamNameAway.setText(item.getAwayTeamAlias());

        ImgLoadUtil.loadTeamPlaceholderImage(context, item.getHomeTeamLogo(), ivHomeTeamIcon);
        ImgLoadUtil.loadTeamPlaceholderImage(context, item.getAwayTeamLogo(), ivAwayTeamIcon);

        tvMatchTime.setText(TimeUtils.formatHourMinute(item.getMatchTimeMillis()));

        tvStatus.setText(item.getStatusText());

        // In progress is tested first, so live colours win over finished; states outside the four
        // branches keep whatever colours the reused view already had.
        if (item.isInProgress()) {
            tvHomeTeamScore.setTextColor(AppUtils.getColorById(R.color.color_f6436e));
            tvAwayTeamScore.setTextColor(AppUtils.getColorById(R.color.color_f6436e));
            tvStatus.setTextColor(AppUtils.getColorById(R.color.color_f6436e));
        } else if (item.isFinished()) {
            // Only a strictly higher home score darkens home; 0-2 and a 1-1 draw both fall to the
            // else branch, darkening the away score.
            if (item.getHomeTeamScore() > item.getAwayTeamScore()) {
                tvHomeTeamScore.setTextColor(AppUtils.getColorById(R.color.color_222222));
                tvAwayTeamScore.setTextColor(AppUtils.getColorById(R.color.color_8188a2));
            } else {
                tvHomeTeamScore.setTextColor(AppUtils.getColorById(R.color.color_8188a2));
                tvAwayTeamScore.setTextColor(AppUtils.getColorById(R.color.color_222222));
            }
            tvStatus.setTextColor(AppUtils.getColorById(R.color.color_bac3d8));
        } else if (item.isNotStarted()) {
            tvStatus.setTextColor(AppUtils.getColorById(R.color.color_222222));
            tvHomeTeamScore.setTextColor(AppUtils.getColorById(R.color.color_8188a2));
            tvAwayTeamScore.setTextColor(AppUtils.getColorById(R.color.color_8188a2));
        } else if (item.isCancelled()) {
            tvStatus.setTextColor(AppUtils.getColorById(R.color.color_222222));
            tvHomeTeamScore.setTextColor(AppUtils.getColorById(R.color.color_8188a2));
            tvAwayTeamScore.setTextColor(AppUtils.getColorById(R.color.color_8188a2));
        }

        // Only live matches compute the secondary text, and that one string both fills tvStatusSub
        // and decides, through MatchAdapterHelper.isScoreText, whether tvScoreTag appears.
        if (item.isInProgress()) {
            tvStatusSub.setVisibility(View.VISIBLE);
            String statusText = ConstantStatusCode.getStatusText(item.getMatchTimeMillis(), item.getStatus(), item.getStatusCode(), item.getTimePlayed().intValue(), 1);
            tvStatusSub.setText(statusText);

            boolean isScore = MatchAdapterHelper.isScoreText(statusText);
            // Holder visibility and the FlickerClock's own show flag come from the same boolean,
            // so the two never disagree.
            helper.setVisible(R.id.tvScoreTag, isScore);
            FlickerClock scoreTag = helper.getView(R.id.tvScoreTag);
            scoreTag.show(isScore);
        } else {

            // Rows that are not live hide the tag explicitly, because a recycled holder may still
            // carry it from a live match.
            helper.setVisible(R.id.tvScoreTag, false);

            tvStatusSub.setVisibility(View.GONE);
            tvStatusSub.setText("");
        }

    }

}
