/*
 * Lists a player's football matches in a single layout: both teams, date and kickoff time, minutes
 * played, the player's rating, the full-time and half-time scores, and a click that opens the
 * match page. isLightMode sets the text colours and, in dark mode only, a background band for the
 * rating. The same flag is passed to the match page as mode 2 or 1. getScoreColor colours the
 * full-time score by the home side's result.
 */
package com.cydetra.moduledata.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.utils.TimeUtils;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.BasketBallPlayerMatch;

public class FootballPlayerMatchRcvAdapter extends BaseQuickAdapter<BasketBallPlayerMatch, BaseViewHolder> {
    /**
     * Read on every bind and on every click, so one adapter instance keeps one look.
     */
    public boolean isLightMode;

    public FootballPlayerMatchRcvAdapter(boolean isLightMode) {
        super(R.layout.basketball_player_match_content,null);
        this.isLightMode=isLightMode;
    }

    @Override
    public void convert(BaseViewHolder helper, BasketBallPlayerMatch item) {
        helper.setText(R.id.tv_item_match_host_name, item.homeTeamName);
        helper.setText(R.id.tv_item_match_guest_name, item.awayTeamName);
        // The same timestamp fills two cells, "MM-dd" and "HH:mm". Unlike the basketball log, a
        // zero time is not replaced with "-".
        helper.setText(R.id.tv_item_match_date, TimeUtils.formatTimeWithPattern(item.matchTime, "MM-dd"));
        helper.setText(R.id.tv_item_match_time, TimeUtils.formatTimeWithPattern(item.matchTime, "HH:mm"));
        helper.setText(R.id.tv_playerTime, TextUtils.isEmpty(item.playerTime)?"-":formatPlayerTime(item.playerTime));
        // Light mode only sets dark text. Only the dark branch also picks a background for the
        // rating.
        if (isLightMode){
            helper.setTextColor(R.id.tv_score, Color.parseColor("#222222"));
            helper.setTextColor(R.id.tv_playerTime, Color.parseColor("#222222"));
            helper.setText(R.id.tv_score, TextUtils.isEmpty(item.points) ? "-" : item.points);
        }else {
            helper.setTextColor(R.id.tv_score, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.tv_playerTime, Color.parseColor("#959db0"));
            helper.setText(R.id.tv_score, TextUtils.isEmpty(item.points) ? "-" : item.points);
            // An empty rating counts as 0 and gets the black band. Otherwise the value is parsed
            // as a float, and non-numeric text throws. Bands use greater-or-equal: 9.2 is red, 8.0
            // yellow, 7.5 blue, 6.0 green, and anything below 6 is black.
            double score = TextUtils.isEmpty(item.points) ? 0 : Float.valueOf(item.points);
        if (score >= 9) {
            helper.setBackgroundResource(R.id.tv_score, R.drawable.bg_battle_array_red);
        } else if (score >= 8) {
            helper.setBackgroundResource(R.id.tv_score, R.drawable.bg_battle_array_yellow);
        } else if (score >= 7) {
            helper.setBackgroundResource(R.id.tv_score, R.drawable.bg_battle_array_blue);
        } else if (score >= 6) {
            helper.setBackgroundResource(R.id.tv_score, R.drawable.bg_battle_array_green);
        } else {
            helper.setBackgroundResource(R.id.tv_score, R.drawable.bg_battle_array_black);
        }
        }
        // Scores are joined as given, so 2 and 1 make "2-1".
        String fullMatchScore = item.homeTeamScore + "-" + item.awayTeamScore;
        String firstHalfScore = item.homeTeamHalfTimeScore + "-" + item.awayTeamHalfTimeScore;
        helper.setText(R.id.tv_item_match_whole_score, fullMatchScore);
        helper.setTextColor(R.id.tv_item_match_whole_score, getScoreColor(item));
        helper.setText(R.id.tv_item_match_half_score, firstHalfScore);
        // The listener is set again on every bind, so a recycled row opens the match it now shows.
        helper.getView(R.id.fl_item_schedule_root).setOnClickListener(view -> openMatchDetail(item, view));
    }


    /**
     * Both scores must be present and numeric. Equal scores give blue, a lower home score gives
     * green, and a higher home score gives red. A missing score falls through to a different
     * green, 0xFF55AE56. The values are ARGB ints ready for setTextColor.
     */
    public final int getScoreColor(BasketBallPlayerMatch item) {
        if (!TextUtils.isEmpty(item.homeTeamScore) && !TextUtils.isEmpty(item.awayTeamScore)) {
            int homeScore = Integer.valueOf(item.homeTeamScore);
            int awayScore = Integer.valueOf(item.awayTeamScore);
            if (homeScore == awayScore) {
                return 0xFF4185FF;
            } else if (homeScore < awayScore) {
                return 0xFF009900;
            } else if (homeScore > awayScore) {
                return 0xFFFF4343;
            }
        }
        return 0xFF55AE56;
    }

    /**
     * Trims minutes to their whole part. "34:25" gives "34", "33.5" gives "33", and anything else
     * is returned as is.
     */
    public final String formatPlayerTime(String playerTime) {
        if (playerTime.contains(":")) {
            return playerTime.split(":")[0];
        } else if (playerTime.contains(".")) {
            return playerTime.split("\\.")[0];
        }
        return playerTime;
    }

    /**
     * Opens the match page by id, passing 2 in light mode and 1 otherwise.
     */
    private void openMatchDetail(BasketBallPlayerMatch matchData, View view) {
        RouterIntent.startMatchPage(getContext(), matchData.matchId,isLightMode? 2 : 1);
    }

}
