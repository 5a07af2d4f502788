/*
 * Binds one match row: team names and ranks, scores, red and yellow card counts, follow star,
 * live-stream anchor badge, league icon, an event timeline and the embedded ScoreModelDataView
 * odds grid. bindData looks up each child by id on every call and reads global switches from
 * MatchConstants, MatchFootballConfig and SpUtil to decide what to show. Follow taps are forwarded
 * to the listener registered through setOnFollowedClickListener, fetched at click time. Red card
 * cells compare the new count with the number already displayed to decide whether to blink. The
 * text left in those cells by the previous bind therefore matters.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.app.config.MatchConstants;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.widget.ScoreAnchorView;
import com.core.lib.common.widget.shinebutton.ShineButton;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.StringParser;
import com.cydetra.match.R;
import com.cydetra.match.adapter.MatchAdapterHelper;
import com.cydetra.match.entity.MatchEventBean;
import com.cydetra.match.entity.MatchScheduleListItemBean;
import com.cydetra.match.entity.MatchScheduleTodayStatsResponseItemBean;
import com.cydetra.match.utils.Utils;
import com.cydetra.match.utils.config.MatchFootballConfig;
import com.cydetra.match.utils.manager.MatchEventDataManager;

public class ScoreModelItemDataView extends LinearLayout {

    public OnFollowedClickListener followedClickListener;

    public ScoreModelItemDataView(Context context) {
        super(context);
        initView();
    }

    public ScoreModelItemDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScoreModelItemDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void bindData(MatchScheduleListItemBean aBean, int position_) {
        ShineButton follow = findViewById(R.id.hisfrStarIv2); // 关注按钮
        TextView ivNameAway = findViewById(R.id.iv_match_name_away);
        TextView ivNameHome = findViewById(R.id.iv_match_name_home);
        TextView score1 = findViewById(R.id.tv_match_away_score);
        TextView score2 = findViewById(R.id.tv_match_home_score);
        ImageView ivMatchAni = findViewById(R.id.iv_match_ani);
        final TextView tvJc = findViewById(R.id.tv_jc);
        TextView ivRankAway = findViewById(R.id.tv_match_rank_away);// 客队排名
        TextView ivRankHome = findViewById(R.id.tv_match_rank_home);// 主队排名

        final ScoreModelDataView scoreModelDataView = findViewById(R.id.scoreModelDataView);
        // INVISIBLE keeps the grid's space in the row; while odds are disabled the grid's bindData
        // is skipped, so its odds cache is not updated for this match.
        if(MatchFootballConfig.isOddsEnabled()) {
            scoreModelDataView.setVisibility(View.VISIBLE);
            scoreModelDataView.bindData(aBean, position_);
        } else {
            scoreModelDataView.setVisibility(View.INVISIBLE);
        }

        // Ranks appear only when isSetLocked is true and the rank is non-empty, wrapped in
        // brackets, so "5" shows as "[5]".
        boolean setIsLocked = MatchConstants.ScoreSetConstant.isSetLocked;
        if (TextUtils.isEmpty(aBean.guestTeamRank) || !setIsLocked) {
            ivRankAway.setText("");
        } else {
            ivRankAway.setText("[" + aBean.guestTeamRank + "]");
        }
        if (TextUtils.isEmpty(aBean.hostTeamRank) || !setIsLocked) {
            ivRankHome.setText("");
        } else {
            ivRankHome.setText("[" + aBean.hostTeamRank + "]");
        }

        // Text is written only when a round exists; otherwise the view is GONE, so any earlier
        // text is not seen.
        boolean jcRoundIsEmpty = TextUtils.isEmpty(aBean.getJcRound());
        if (!jcRoundIsEmpty) {
            tvJc.setText(aBean.getJcRound());
        }
        tvJc.setVisibility(jcRoundIsEmpty ? View.GONE : View.VISIBLE);
        String hostMatchName = Utils.getTeamName(MatchConstants.ScoreBasketballSet.defaultSetNumber,
                aBean.hostTeamName, aBean.tcHostTeamName, aBean.enHostTeamName, 1);

        setTextSafely(hostMatchName, ivNameHome);

        String guestMatchName = Utils.getTeamName(MatchConstants.ScoreBasketballSet.defaultSetNumber,
                aBean.guestTeamName, aBean.tcGuestTeamName, aBean.enGuestTeamName, 1);

        setTextSafely(guestMatchName, ivNameAway);
        // The star is checked only when focus equals 1.
        boolean followFlag = aBean.focus == 1;
        follow.setChecked(followFlag);
        // Position 3 hides the star and gives the name and rank block a 12dp left margin, applied
        // only when its layout params are RelativeLayout params.
        if (position_ == 3) {
            follow.setVisibility(View.GONE);
            LinearLayout ll = findViewById(R.id.ll_name_rank);
            if(ll != null  && ll.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)ll.getLayoutParams()).leftMargin = DisplayUtil.dip2px(12);
            }
        } else {
            follow.setVisibility(View.VISIBLE);
        }
        // The listener is read when the click happens, so one set after binding is still used; a
        // null listener makes the tap do nothing.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFollowedClickListener(ScoreModelItemDataView.this) != null) {
                    getFollowedClickListener(ScoreModelItemDataView.this).onFollowedClick(v, aBean);
                }
            }
        });

        ScoreListEventLayout scoreListEventLayout = findViewById(R.id.scoreListEventLayout);
        if (scoreListEventLayout != null) {
            // The "f_Axis" preference defaults to true; the timeline is shown only for in-play
            // followed matches, and the fetched event is also kept on the bean.
            boolean fAxis = SpUtil.getBooleanWithDefault("f_Axis", true);
            if (aBean.isStatusInPlay() && aBean.focus == 1 && fAxis) {
                MatchEventBean matchEventBean = MatchEventDataManager.getInstance().getEvent(aBean.matchId);
                aBean.matchEventBean = matchEventBean;
                scoreListEventLayout.setVisibility(VISIBLE);
                scoreListEventLayout.bind(aBean.hostTeamLogo, aBean.guestTeamLogo, aBean.matchId, aBean.timePlayed, matchEventBean);
            } else {
                scoreListEventLayout.setVisibility(GONE);
            }
        }

        MatchAdapterHelper.loadLeagueIcon(aBean, ivMatchAni, getContext());

        final ScoreAnchorView anchorIv = findViewById(R.id.iv_match_anchor); //主播
        // When anchors are disabled, neither the anchor view nor the league icon's visibility is
        // changed here.
        if(MatchFootballConfig.isAnchorEnabled()) {
            boolean showAnchor = false;
            String anchorImgUrl = aBean.getAnchorImg();
            // A badge needs both hasAnchor above 0 and a non-empty image URL; when it shows, the
            // league icon is made INVISIBLE.
            if(aBean.getHasAnchor() > 0 && !TextUtils.isEmpty(anchorImgUrl)) {
                showAnchor = true;
            }
            anchorIv.setVisibility(showAnchor ? VISIBLE : INVISIBLE);
            if (showAnchor) {
                anchorIv.setAnchor(anchorImgUrl);
            }
            // The anchor animation runs only when status is 2.
            anchorIv.showAnim(2 == aBean.getStatus());
            if (showAnchor) {
                ivMatchAni.setVisibility(INVISIBLE);
            } else {
                ivMatchAni.setVisibility(VISIBLE);
            }
            //直播点击
            anchorIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterIntent.startMatchPageWithTab(getContext(), aBean.matchId, 1, "直播");
                }
            });
        }

        MatchScheduleTodayStatsResponseItemBean penalty = aBean.penalty;
        //主队
        if (penalty != null && MatchConstants.ScoreSetConstant.showSetStatus) {
            updateRedCardCount(R.id.tv_red_card_home, penalty.getHostRed(), aBean);
            updateYellowCardCount(R.id.tv_yellow_card_home, penalty.getHostYellow());
            //客队
            updateRedCardCount(R.id.tv_red_card_away, penalty.getGuestRed(), aBean);
            updateYellowCardCount(R.id.tv_yellow_card_away, penalty.getGuestYellow());
        } else {
            updateYellowCardCount(R.id.tv_red_card_home, 0);
            updateYellowCardCount(R.id.tv_yellow_card_home, 0);
            updateYellowCardCount( R.id.tv_red_card_away, 0);
            updateYellowCardCount(R.id.tv_yellow_card_away, 0);
        }

        // Status 4 or status codes 41 and 42 select the first branch: status 1 or 4 shows grey "-"
        // for both teams, any other status shows "0"; for example statusCode 41 with status 2
        // shows 0 and 0.
        boolean boo = aBean.status == 4
                || aBean.statusCode == 41
                || aBean.statusCode == 42;
        if (boo) {
            if (aBean.getStatus() == 1 || aBean.getStatus() == 4) {
                score2.setText("-");
                score1.setText("-");
                score2.setTextColor(AppUtils.getColorById(R.color.color_959db0));
                score1.setTextColor(AppUtils.getColorById(R.color.color_959db0));
            } else {
                score2.setText("0");
                score1.setText("0");
                score2.setTextColor(AppUtils.getColorById(R.color.color_skin_match_item_txt));
                score1.setTextColor(AppUtils.getColorById(R.color.color_skin_match_item_txt));
            }
        } else {
            if (aBean.getStatus() == 1 || aBean.getStatus() == 4) {
                score2.setText("-");
                score1.setText("-");
                score2.setTextColor(AppUtils.getColorById(R.color.color_959db0));
                score1.setTextColor(AppUtils.getColorById(R.color.color_959db0));
            } else {
                // score2 is the home cell and takes the getScore(true) value; formatScore turns -1
                // into an empty cell.
                String src_zhu = formatScore(Integer.valueOf(MatchAdapterHelper.getScore(true, aBean)));
                String src = formatScore(Integer.valueOf(MatchAdapterHelper.getScore(false, aBean)));
                score2.setText(src_zhu);
                score1.setText(src);
                score2.setTextColor(AppUtils.getColorById(R.color.color_skin_match_item_txt));
                score1.setTextColor(AppUtils.getColorById(R.color.color_skin_match_item_txt));
            }
        }

        // The winning score is highlighted only for matches with status 2 whose bean has
        // isScorePush set.
        if (aBean.status == 2 && aBean.isScorePush) {
            MatchAdapterHelper.highlightWinningScore(score2, score1, aBean);
        }
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.score_model_item_data_view, this);
    }

    /**
     * Null or -1 yields an empty string; any other value, including 0, is printed as is.
     */
    public final String formatScore(Integer integer) {
        return (integer == null || integer == -1) ? "" : String.valueOf(integer);
    }

    /**
     * Counts above 0 are written and shown; 0 or less hides the cell and leaves its old text in
     * place.
     */
    public final void updateYellowCardCount(int tvId, int score_) {
        boolean booHasScore = score_ > 0;

        TextView tvZhuds = findViewById(tvId);
        if (booHasScore) {
            //处理不需要动画的
            tvZhuds.setText("" + score_);
        }
        findViewById(tvId).setVisibility(booHasScore ? VISIBLE : GONE);
    }

    /**
     * The previously displayed number is read before it is overwritten, with 0 when the text is
     * not an integer. Shown "1" and new 2 during a pushed match with status 2 blinks; new 1 does
     * not.
     */
    public final void updateRedCardCount(int tvId, int score_, MatchScheduleListItemBean aBean) {
        TextView tvZhuds = findViewById(tvId);
        int score_left = StringParser.parseIntWithDefault(tvZhuds.getText().toString(), 0);
        boolean booHasScore = score_ > 0;

        if (booHasScore) {
            tvZhuds.setText(String.valueOf(score_));
            //处理需要动画的，只要大于已有的，就需要动画
            if (aBean.isScorePush && 2 == aBean.getStatus() && score_ > score_left) {
                MatchAdapterHelper.playBlinkAnimation(tvZhuds, aBean);
            }
        }
        findViewById(tvId).setVisibility(booHasScore ? VISIBLE : GONE);
    }


    /**
     * Sets the text and, if that throws, calls setText once more with the same value.
     */
    public final void setTextSafely(String name, TextView iv) {
        try {
            iv.setText(name);
        } catch (Exception e2) {
            iv.setText(name);
        }
    }

    public void setOnFollowedClickListener(OnFollowedClickListener onFollowedClickListener) {
        this.followedClickListener = onFollowedClickListener;
    }

    /**
     * Static accessor used by the click handler; may return null when no listener was set.
     */
    public static OnFollowedClickListener getFollowedClickListener(ScoreModelItemDataView view) {
        return view.followedClickListener;
    }

    /**
     * Receives the tapped star view and the bean bound when the click handler was attached.
     */
    public interface OnFollowedClickListener {
        void onFollowedClick(View view, MatchScheduleListItemBean bean);
    }
}
