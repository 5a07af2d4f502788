/*
 * Fills a player's game log. Type 0 rows show the date, the player's team, the opponent, a
 * home/away marker, win or loss, whether he started, minutes and points, and type 1 is a header
 * layout with no data bound. For each content row, convert decides the player's side by comparing
 * his teamId with the home team id. It stores the derived team, opponent, side and result in
 * shared fields and then writes them to the views. Those fields are reassigned on every content
 * bind, so they hold only the last bound row's values.
 */
package com.cydetra.moduledata.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.TimeUtils;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.BasketBallPlayerMatch;

public class BastketballPlayerMatchRcvAdapter extends BaseMultiItemQuickAdapter<BasketBallPlayerMatch, BaseViewHolder> {
    public BastketballPlayerMatchRcvAdapter() {
        super(null);
        addItemType(0, R.layout.basketball_player_match_content_new);
        addItemType(1, R.layout.basketball_player_match_head_new);
    }

    /**
     * These four fields are scratch state for convert. Every type 0 bind assigns all of them
     * before reading them.
     */
    public String teamName;
    public String oppositeName;
    public String hostAway;
    public String matchResult;

    @Override
    public void convert(BaseViewHolder helper, BasketBallPlayerMatch item) {
        if (getDefItemViewType(getItemPosition(item)) == 0) {
            // A zero match time is shown as "-" rather than formatted as a date.
            helper.setText(R.id.tv_time, item.matchTime == 0 ? "-" : TimeUtils.formatTimeWithPattern(item.matchTime, "yyyy-MM-dd"));
            if (item.teamId == 0) {
                teamName = "-";
                hostAway = "-";
                oppositeName = "-";
            } else {
                // teamId is numeric and homeTeamId is a string, so the id is converted before
                // comparing. Any mismatch, including a missing home id, is treated as an away
                // game.
                if (String.valueOf(item.teamId).equals(item.homeTeamId)) {
                    teamName = item.homeTeamName;
                    oppositeName = item.awayTeamName;
                    hostAway = "主";
                } else {
                    hostAway = "客";
                    teamName = item.awayTeamName;
                    oppositeName = item.homeTeamName;
                }
            }
            // A result needs a known team and both scores. For example, home 102 and away 98 with
            // the player at home gives 胜 (win), and the same score with the player away gives 负
            // (loss).
            if (item.teamId == 0 || TextUtils.isEmpty(item.homeTeamScore) || TextUtils.isEmpty(item.awayTeamScore)) {
                matchResult = "-";
            } else {
                // Integer.valueOf throws NumberFormatException on non-numeric scores, and nothing
                // here catches it.
                int homeScore = Integer.valueOf(item.homeTeamScore);
                int guestScore = Integer.valueOf(item.awayTeamScore);
                if (homeScore > guestScore) {
                    if (hostAway.equals("主")) {
                        matchResult = "胜";
                    } else {
                        matchResult = "负";
                    }
                } else {
                    if (hostAway.equals("主")) {
                        matchResult = "负";
                    } else {
                        matchResult = "胜";
                    }
                }
            }
            helper.setText(R.id.tv_team_name, teamName);
            helper.setText(R.id.tv_opposite, oppositeName);
            helper.setText(R.id.tv_host_away, hostAway);
            helper.setText(R.id.tv_match_result, matchResult);
            // startedFlag is shown as 是 (yes) or 否 (no).
            helper.setText(R.id.tv_first_match, item.startedFlag ? "是" : "否");
            helper.setText(R.id.tv_playerTime, TextUtils.isEmpty(item.playerTime) ? "-":formatPlayerTime(item.playerTime));
            helper.setText(R.id.tv_score, TextUtils.isEmpty(item.points) ? "-" : item.points);
        }
    }

    /**
     * Keeps only whole minutes. "34:25" gives "34", "33.5" gives "33", and "30" is returned
     * unchanged. The caller has already ruled out empty input.
     */
    public final String formatPlayerTime(String playerTime) {
        if (playerTime.contains(":")) {
            return playerTime.split(":")[0];
        } else if (playerTime.contains(".")) {
            return playerTime.split("\\.")[0];
        }
        return playerTime;
    }
}
