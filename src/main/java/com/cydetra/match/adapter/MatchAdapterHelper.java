/*
 * Static helpers that the match-list adapters call while binding a row. They highlight goals with
 * a timed text flash or repeating alpha blinks, and each effect clears the bean's isScorePush flag
 * when it finishes. They also pick odds text by a global score setting, choose the row's live or
 * animation icon, show count badges, and build a summary line for extra time, penalties and
 * two-legged ties. highlightWinningScore and updateCountText compare the number a view already
 * shows with the bean's new value, so they must run before that text is overwritten.
 */
package com.cydetra.match.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.app.config.ConstantStatusCode;
import com.core.lib.app.config.MatchConstants;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.data.push.EventBean;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ClickQuitUtil;
import com.core.lib.utils.StringParser;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchOddsBean;
import com.cydetra.match.entity.MatchOddsItemBean;
import com.cydetra.match.entity.MatchScheduleIncrementBean;
import com.cydetra.match.entity.MatchScheduleListItemBean;
import com.cydetra.match.entity.MatchScheduleTodayPeriodBean;
import com.cydetra.match.entity.MatchScheduleTodayPeriodItemScoreBean;
import com.cydetra.match.entity.MatchScheduleTodayStatsResponseItemBean;
import com.cydetra.match.utils.config.MatchBasketballConfig;
import com.cydetra.match.utils.config.MatchFootballConfig;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchAdapterHelper {

    /**
     * Matches one to four digits, optionally followed by a single "+". For example "12" and
     * "9999+" match, while "12345" and "1-2" do not; isScoreText relies on this.
     */
    public static Pattern numberPattern = Pattern.compile("^\\d{1,4}\\+?$");
    // 用于保留两位小数的格式
    public static DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * Only builds the animator; the caller must start it, and the linear interpolator makes alpha
     * change at an even rate.
     */
    public static ObjectAnimator createAlphaAnimator(
            View view, float fromAlpha, float toAlpha, long duration,
            long startDelay) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha",
                fromAlpha, toAlpha);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.setDuration(duration);
        return alphaAnimator;
    }


    /**
     * Paints the goal background and white text at once, then restores the push text color,
     * removes the background and clears isScorePush 3000 ms later. new Handler() binds to the
     * calling thread's Looper, so this must run on a thread that has one, such as the UI thread.
     * The delayed task keeps references to this view and bean until it runs.
     */
    public static void flashGoalText(final TextView textView, final MatchScheduleListItemBean isScorePush) {
        textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.bg_basketball_goalcolor));
        textView.setTextColor(Color.WHITE);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                isScorePush.isScorePush = false;
                textView.setTextColor(AppUtils.getColorById(R.color.color_skin_push));
                textView.setBackground(null);
            }
        }, 3000);

    }

    /**
     * Returns the larger of the current-period score and the bean's stored total for one side, so
     * a newer value in either source wins. For example, current team1 = 3 and hostTeamScore = 2
     * gives 3. A null bean, or a bean with no current period and zero totals, gives 0.
     */
    public static int getMaxScore(boolean isHost, MatchScheduleListItemBean mListBean) {
        int teamScore = 0;
        if (mListBean != null) {
            MatchScheduleTodayPeriodBean period = mListBean.getPeriod();
            if (period != null && period.getCurrent() != null) {
                MatchScheduleTodayPeriodItemScoreBean current = period.getCurrent();
                teamScore = isHost ? current.getTeam1() : current.getTeam2();
            }

            int score = isHost ? mListBean.hostTeamScore : mListBean.guestTeamScore;
            teamScore = teamScore > score ? teamScore : score;

        }
        return teamScore;
    }

    /**
     * Unlike getMaxScore, this reads only the stored totals and ignores period data.
     */
    public static int getScore(boolean isHome, MatchScheduleListItemBean mListBean) {
        return isHome ? mListBean.hostTeamScore : mListBean.guestTeamScore;
    }

    /**
     * The global setScoreText picks which of three odds groups to show. The middle value comes
     * from ovalueSlash for "1", valueForTypeX for "2" and the numeric ovalueNum formatted by
     * decimalFormat for "3". With a null bean, a missing group or any other setting, all three
     * parts stay empty strings. The format arguments are ordered: type-1 value, middle value,
     * type-2 value.
     */
    public static String getOddsText(MatchOddsBean oddsBean) {
        String ovalueSlash = "";
        String valueForTypeOne = "";
        String valueForTypeTwo = "";
        if (oddsBean != null) {
            switch (MatchConstants.ScoreSetConstant.setScoreText) {
                case "1":
                    MatchOddsItemBean type1Bean = oddsBean.type1;
                    if (type1Bean != null) {
                        ovalueSlash = nullToEmpty(type1Bean.ovalueSlash);
                        valueForTypeOne = nullToEmpty(type1Bean.valueForType1);
                        valueForTypeTwo = nullToEmpty(type1Bean.valueForType2);
                    }
                    break;
                case "2":
                    MatchOddsItemBean type2Bean = oddsBean.type2;
                    if (type2Bean != null) {
                        ovalueSlash = nullToEmpty(type2Bean.valueForTypeX);
                        valueForTypeOne = nullToEmpty(type2Bean.valueForType1);
                        valueForTypeTwo = nullToEmpty(type2Bean.valueForType2);
                    }
                    break;
                case "3":


                    MatchOddsItemBean type3Bean = oddsBean.type3;
                    if (type3Bean != null) {
                        ovalueSlash = decimalFormat.format(type3Bean.ovalueNum);
                        valueForTypeOne = nullToEmpty(type3Bean.valueForType1);
                        valueForTypeTwo = nullToEmpty(type3Bean.valueForType2);
                    }
                    break;

            }
        }
        return AppUtils.getFormattedString(R.string.func_uncoming_odds, valueForTypeOne, ovalueSlash, valueForTypeTwo);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    // 闪烁动画呼吸灯效果
    public static void playGoalAnimation(final RelativeLayout view, final MatchScheduleListItemBean bean) {
        view.setBackgroundResource(R.drawable.bg_football_goal_anim);

        // 动态设置padding
        int paddingInPx = (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_2);
        view.setPadding(paddingInPx, 0, paddingInPx, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        // Ten repeats in REVERSE mode give 11 one-second runs (0.3→1, 1→0.3, …), about 11 s in
        // total. The last run is forward, so the view ends fully opaque.
        ObjectAnimator alphaAnimator = createAlphaAnimator(view, 0.3f, 1f, 1000, 0);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE); // 设置循环模式
        alphaAnimator.setRepeatCount(10); // 设置循环次数

        animatorSet.play(alphaAnimator);
        animatorSet.start();

        // The listener is attached after start(), so only the later end callback is relied on. A
        // cancel restores nothing and leaves isScorePush set.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setBackgroundResource(R.drawable.translate_shape_new);

                // 恢复原始padding
                view.setPadding(0, 0, 0, 0);

                if (bean != null) {
                    bean.isScorePush = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * A null input returns false without matching. For example "45+" returns true and "" returns
     * false.
     */
    public static boolean isScoreText(String sourceStr) {
        boolean b = false;
        if (null != sourceStr) {
            try {
                Pattern p = numberPattern;
                Matcher m = p.matcher(sourceStr);

                b = m.matches();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return b;
    }

    /**
     * Fills in only the missing pieces, so existing scores are never overwritten. A non-null
     * period is changed in place and returned. Missing normal time takes the current totals,
     * missing overtime becomes 0-0, and missing penalties become 0-0 only when isShowPenalties is
     * true. For example, a null period with scores 1 and 1 and isShowPenalties false returns
     * normalTime 1-1, overtime 0-0 and penalties null.
     */
    public static MatchScheduleTodayPeriodBean ensurePeriodScores(boolean isShowPenalties,MatchScheduleTodayPeriodBean period, int hostTeamScore, int guestTeamScore) {
        if (period == null) {
            period = new MatchScheduleTodayPeriodBean();
        }

        MatchScheduleTodayPeriodItemScoreBean pointBean = period.normalTime;
        period.normalTime = pointBean != null ? pointBean : new MatchScheduleTodayPeriodItemScoreBean(hostTeamScore, guestTeamScore);

        pointBean = period.overtime;
        period.overtime = pointBean != null ? pointBean : new MatchScheduleTodayPeriodItemScoreBean(0, 0);

        if(isShowPenalties) {
            pointBean = period.penalties;
            period.penalties = pointBean != null ? pointBean : new MatchScheduleTodayPeriodItemScoreBean(0, 0);
        }
        return period;
    }

    /**
     * Corner counts come from getPenalty() stats and default to 0-0 when it is null. The EventBean
     * is not kept, so any effect comes from its constructor or from setEventType(30). A null bean
     * does nothing.
     */
    public static void sendMatchEvent(MatchScheduleListItemBean listBean) {
        if (listBean != null) {
            MatchScheduleTodayStatsResponseItemBean stats = listBean.getPenalty();
            int hostCorner = 0;
            int guestCorner = 0;
            if (stats != null) {
                hostCorner = stats.getHostCorner();
                guestCorner = stats.getGuestCorner();
            }
            new EventBean(listBean.matchId, 0, listBean.getHostTeamName(), listBean.getTcHostTeamName(), listBean.getEnHostTeamName(), listBean.getGuestTeamName(),
                    listBean.getTcGuestTeamName(), listBean.getEnGuestTeamName(), hostCorner, guestCorner, listBean.getTimePlayed(), listBean.getMatchTime()).setEventType(30);
        }
    }

    /**
     * Same ~11 s blink as playGoalAnimation but with no background or padding change. Only a
     * normal end clears isScorePush.
     */
    public static void playBlinkAnimation(final View view, final MatchScheduleListItemBean bean) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnimator = createAlphaAnimator(view, 0.3f, 1f, 1000, 0);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.setRepeatCount(10);
        animatorSet.play(alphaAnimator);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (bean != null) {
                    bean.isScorePush = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * When count is 0 or negative the old text is left in place and the view is hidden; it shows
     * exactly when count > 0.
     */
    public static void setCountText(BaseViewHolder helper, int id, int count) {
        boolean visible = count > 0;
        if (visible) {
            helper.setText(id, count + "");
        }
        helper.setGone(id, !visible);
    }

    /**
     * Reads the shown number before replacing it, treating unparsable text as 0. The blink plays
     * only when the bean carries a score push, its status is 2 and the count rose. For example,
     * shown "1", count 2 and status 2 blinks, while an equal count does not. When count > 0, bean
     * must be non-null. At count ≤ 0 the old text stays and the view is hidden.
     */
    public static void updateCountText(BaseViewHolder helper, int id, int count, MatchScheduleListItemBean bean) {
        boolean visible;

        TextView view = helper.getView(id);

        int currentValue = StringParser.parseIntWithDefault(view.getText().toString(), 0);


        visible = count > 0;
        if (visible) {
            view.setText(String.valueOf(count));
            // 检查是否需要播放闪烁动画
            if (bean.isScorePush && 2 == bean.getStatus() && count > currentValue) {
                playBlinkAnimation(view, bean);
            }
        }

        helper.setGone(id, !visible);
    }

    /**
     * Picks one icon in priority order. First an anchor image, circle-cropped through Glide. Then,
     * when the match has a live signal, the basketball feature is enabled for its league and it is
     * not finished, the live icon. Then, when an animation URL exists, the basketball icon for
     * sport type 2 and the animation icon otherwise. Otherwise the placeholder.
     */
    public static void loadLeagueIcon(final MatchScheduleListItemBean item, ImageView leagueCountryIcon, Context mContext) {
        if (null == item) {
            return;
        }

        if (!TextUtils.isEmpty(item.getAnchorImg())) {
            Glide.with(mContext).load(item.getAnchorImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(leagueCountryIcon);
        } else if (item.hasLiveSignal() && MatchBasketballConfig.isBasketballFeatureEnabled(String.valueOf(item.leagueId)) && !item.isStatusFinished()) {
            leagueCountryIcon.setImageResource(R.drawable.saishi_shiping);
        } else if (!TextUtils.isEmpty(item.getAnimUrl())) {
            if (item.getSportType() == 2) {
                leagueCountryIcon.setImageResource(R.drawable.saishi_item_icon_basketball);
            } else {
                leagueCountryIcon.setImageResource(R.drawable.saishi_donghua);
            }
        } else {
            leagueCountryIcon.setImageResource(R.drawable.item_arrow_placeholde);
        }
    }

    /**
     * Starts by clearing and hiding both info texts and the overtime layout, so nothing from a
     * recycled row survives when it returns early. It then builds a comma-joined summary of venue,
     * 90-minute score, extra time, penalties and result, plus a separate leg line for two-legged
     * ties. Any exception is printed and swallowed, leaving the views as far as they were set.
     */
    public static void bindFinalScoreInfo(MatchScheduleListItemBean item, BaseViewHolder helper, Context mContext) {
        try {
            if (helper != null) {
                helper.setText(R.id.tvFinalMatchScoreInfo, "");
                helper.setText(R.id.tvFinalMatchInfo, "");
                helper.setGone(R.id.tvFinalMatchScoreInfo, true);
                helper.setGone(R.id.tvFinalMatchInfo, true);
                AppUtils.setViewVisible(helper, R.id.overtimeLayout, false);
            }
            if (item == null) {
                return;
            }
            if (mContext == null) {
                return;
            }
            MatchScheduleTodayPeriodBean periodBean = item.period;
            // Increment data is used only when it is present and belongs to the same match.
            MatchScheduleIncrementBean incrementBean = (item.incrementBean != null && item.matchId == item.incrementBean.matchId ? item.incrementBean : null);
            // In a break or special period, missing scores are filled so the summary can be built,
            // and penalties are added only for a special period. When period was null, the new
            // object is stored in both item.period and periodBean for the rest of this call.
            if (ConstantStatusCode.isBreakState(item.statusCode, 1) || ConstantStatusCode.isSpecialPeriod(item.statusCode)) {
                // When period was null, the new object is stored in both item.period and
                // periodBean for the rest of this call.
                periodBean = ensurePeriodScores(ConstantStatusCode.isSpecialPeriod(item.statusCode),periodBean, item.hostTeamScore, item.guestTeamScore);
                item.period = periodBean;
            }
            MatchScheduleTodayPeriodItemScoreBean overtime = null;
            MatchScheduleTodayPeriodItemScoreBean shootoutScore = null;
            MatchScheduleTodayPeriodItemScoreBean normalTime = null;
            MatchScheduleTodayPeriodItemScoreBean row = null;
            MatchScheduleTodayPeriodItemScoreBean finalScore = null;
            StringBuffer matchScoreInfo = new StringBuffer();
            if (periodBean != null || incrementBean != null) {
                finalScore = periodBean != null ? periodBean.penalties : null;
                normalTime = periodBean != null ? periodBean.normalTime : null;
                overtime = periodBean != null ? periodBean.overtime : null;
                shootoutScore = periodBean != null ? periodBean.ot : null;
                row = periodBean != null ? periodBean.pt : null;

                // Extra-time text is shown only when a normal-time score exists together with at
                // least one other piece: increment data, penalties, overtime, ot or pt.
                boolean showOverTimeMsg = normalTime != null && ((incrementBean != null) || (finalScore != null) || (overtime != null) || (shootoutScore != null) || (row != null));
                // When an ot score will be shown and overtime exists, a neutral venue adds only
                // the bare "中立场" label. Otherwise it adds the label plus the arena name.
                if (shootoutScore != null && (overtime != null || incrementBean == null)) {
                    // 阵地为中立场时，阵地名显示”中立场“
                    if (incrementBean != null && incrementBean.middleMatch == 1) {
                        matchScoreInfo.append("中立场");
                    }
                } else {
                    // 阵地为中立场时，阵地名显示”中立场/阵地名“
                    if (incrementBean != null && incrementBean.middleMatch == 1) {
                        matchScoreInfo.append("中立场/" + incrementBean.ballArenaName + " ");
                    }
                }

                if (showOverTimeMsg) {

                    if (shootoutScore != null || row != null) {  // 是否有加时赛信息  // 是否有点球信息
                        // The leading "/" is there to separate this from a venue label. If no
                        // label came first, the leading-character strip below removes it, so
                        // "/90分钟1-1, …" becomes "90分钟1-1, …".
                        matchScoreInfo.append("/90分钟" + normalTime.team1 + "-" + normalTime.team2);
                    }
                    if (shootoutScore != null) {
                        matchScoreInfo.append(String.format(",  " + mContext.getString(R.string.match_score_overtimeing), shootoutScore.team1, shootoutScore.team2));
                    }
                    if (row != null) {
                        matchScoreInfo.append(", " + String.format(mContext.getString(R.string.match_score_penalties), row.team1, row.team2));
                    }
                    // The penalties field is shown as penalty text only when pt is absent, so the
                    // shootout is not listed twice.
                    if (finalScore != null) {
                        if (row == null) {
                            matchScoreInfo.append(", " + String.format(mContext.getString(R.string.match_score_penalties), finalScore.team1, finalScore.team2));
                        }
                        // The winner is judged on penalties plus overtime. For example, penalties
                        // 4-3 with overtime 1-1 gives 5 against 4, so the host-win label is
                        // appended; equal sums give the draw label.
                        if (item.isStatusFinished() || item.isStatusCodeValid()) {
                            int hostTeamScore = finalScore.team1;
                            int guestTeamScore = finalScore.team2;
                            if (overtime != null) {
                                hostTeamScore += overtime.team1;
                                guestTeamScore += overtime.team2;
                            }
                            String flag = ", 平局";
                            if (guestTeamScore != hostTeamScore) {
                                flag = ((hostTeamScore > guestTeamScore) ? ", 主队胜出" : ", 客队胜出");
                            }
                            matchScoreInfo.append(flag);
                        }
                    } else {
                        // With no penalties, the result is judged on normal time plus overtime.
                        // For example, 1-1 with overtime 1-0 gives 2 against 1, a host win.
                        if (overtime != null) {
                            if (item.isStatusFinished() && (item.isStatusCodeValid() || shootoutScore != null || row != null)) {
                                String flag = ", 平局";
                                if (normalTime.team1 + overtime.team1 != normalTime.team2 + overtime.team2) {
                                    flag = ((normalTime.team1 + overtime.team1 > normalTime.team2 + overtime.team2) ? ", 主队胜出" : ", 客队胜出");
                                }
                                matchScoreInfo.append(flag);
                            }
                        } else {
                            // With neither penalties nor overtime, the normal-time score is
                            // appended and then the result decided on it alone.
                            if (item.isStatusFinished() && (item.isStatusCodeValid() || shootoutScore != null || row != null)) {
                                matchScoreInfo.append(", " + String.format(mContext.getString(R.string.match_score_normal), normalTime.team1, normalTime.team2));
                                String flag = ", 平局";
                                if (normalTime.team1 != normalTime.team2) {
                                    flag = ((normalTime.team1 > normalTime.team2) ? ", 主队胜出" : ", 客队胜出");
                                }
                                matchScoreInfo.append(flag);
                            }
                        }
                    }
                }
            }
            // After trimming, at most one trailing and then one leading "," or "/" is removed, so
            // two separators in a row at either end leave one behind.
            String extraStr = matchScoreInfo.toString().trim();
            try {
                if (extraStr != null && (extraStr.endsWith(",") || extraStr.endsWith("/"))) {
                    extraStr = extraStr.substring(0, extraStr.length() - 1);
                }
                if (extraStr != null && (extraStr.startsWith(",") || extraStr.startsWith("/"))) {
                    extraStr = extraStr.substring(1, extraStr.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (TextUtils.isEmpty(extraStr)) {
                helper.setText(R.id.tvFinalMatchInfo, "");
                helper.setGone(R.id.tvFinalMatchInfo, true);
            } else {
                helper.setGone(R.id.tvFinalMatchInfo, false);
                helper.setText(R.id.tvFinalMatchInfo, extraStr);
            }
            // 总比分
            if (incrementBean != null && incrementBean.boutNum != 0) {
                StringBuffer scoreInfo = new StringBuffer();
                String boutName = "";
                if (incrementBean.boutNum == 1) {
                    boutName = "一";
                } else {
                    boutName = "二";
                }
                scoreInfo.append(incrementBean.roundCountChineseName + "第" + boutName + "回合");
                if (incrementBean.boutNum > 1) {
                    scoreInfo.append(",上回合" + incrementBean.upBoutHostName + " " + incrementBean.upBoutHostTeamGetScore + "-" + incrementBean.upBoutAwayTeamGetScore + " " + incrementBean.upBoutAwayName);
                }
                String newscoreInfo = scoreInfo.toString().trim();
                if (newscoreInfo != null) {
                    try {
                        if (newscoreInfo.endsWith(",") || newscoreInfo.endsWith("/")) {
                            newscoreInfo = newscoreInfo.substring(0, newscoreInfo.length() - 1);
                        }
                        if (newscoreInfo.startsWith(",") || newscoreInfo.startsWith("/")) {
                            newscoreInfo = newscoreInfo.substring(1, newscoreInfo.length());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(newscoreInfo)) {
                    helper.setText(R.id.tvFinalMatchScoreInfo, "");
                    helper.setGone(R.id.tvFinalMatchScoreInfo, true);
                } else {
                    helper.setGone(R.id.tvFinalMatchScoreInfo, false);
                    helper.setText(R.id.tvFinalMatchScoreInfo, newscoreInfo);
                }
            }
            // The overtime layout is shown only if at least one text view is visible with
            // non-empty text. Both were hidden at the top of this call, so only text set during
            // this call counts.
            boolean isVisibility = (helper.getView(R.id.tvFinalMatchInfo) != null && helper.getView(R.id.tvFinalMatchInfo).getVisibility() == View.VISIBLE);
            boolean isScoreVisibility = (helper.getView(R.id.tvFinalMatchScoreInfo) != null && helper.getView(R.id.tvFinalMatchScoreInfo).getVisibility() == View.VISIBLE);
            boolean hasFinalMatchInfoText = isVisibility && !TextUtils.isEmpty(((TextView) helper.getView(R.id.tvFinalMatchInfo)).getText());
            boolean hasFinalMatchScoreText = isScoreVisibility && !TextUtils.isEmpty(((TextView) helper.getView(R.id.tvFinalMatchScoreInfo)).getText());
            AppUtils.setViewVisible(helper, R.id.overtimeLayout, (hasFinalMatchInfoText || hasFinalMatchScoreText));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 联赛高亮最新爆发的比分
     *
     * @param tvHostScore 主队比分
     * @param tvAwayScore 客队比分
     * @param listBean    新的比分
     */
    public static void highlightWinningScore(TextView tvHostScore, TextView tvAwayScore, MatchScheduleListItemBean listBean) {
        if (tvAwayScore == null || tvHostScore == null) {
            return;
        }
        if (listBean == null) {
            return;
        }
        tvAwayScore.setBackground(null);
        tvHostScore.setBackground(null);
        tvHostScore.setTextColor(AppUtils.getColorById(R.color.color_skin_push));
        tvAwayScore.setTextColor(AppUtils.getColorById(R.color.color_skin_push));

        int hostScore = 0;
        int awayScore = 0;
        try {
            hostScore = Integer.parseInt(tvHostScore.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            awayScore = Integer.parseInt(tvAwayScore.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int maxHostScore = getMaxScore(true, listBean);
        int maxAwayScore = getMaxScore(false, listBean);
        if (hostScore < maxHostScore) {
            flashGoalText(tvHostScore, listBean);
        } else if (awayScore < maxAwayScore) {
            flashGoalText(tvAwayScore, listBean);
        }
    }

    /**
     * The jc label shows only with non-empty text. The tip and material badges each need their
     * feature flag and a positive count.
     */
    public static void bindItemInfo(String tvTextJC, int labelAIO, int labelInfo, int hotTips, BaseViewHolder helper) {
        TextView tvJC = helper.getView(R.id.tv_jc);

        if (!TextUtils.isEmpty(tvTextJC)) {
            tvJC.setText(tvTextJC);
            tvJC.setVisibility(View.VISIBLE);
        } else {
            tvJC.setText("");
            tvJC.setVisibility(View.GONE);
        }

        if (MatchFootballConfig.isFootballFeatureThree()) {
            AppUtils.setViewVisible(helper, R.id.tv_tip, labelAIO > 0);
        } else {
            AppUtils.setViewVisible(helper, R.id.tv_tip, false);
        }

        if (MatchFootballConfig.isFootballFeatureFour()) {
            AppUtils.setViewVisible(helper, R.id.tv_material, labelInfo > 0);
        } else {
            AppUtils.setViewVisible(helper, R.id.tv_material, false);
        }

        //最热图标
        TextView tv_online_people_num = helper.getView(R.id.tv_online_people_num);
        ImageView iv_online_num_icon = helper.getView(R.id.iv_online_num_icon);
        LottieAnimationView lav_hot_icon = helper.getView(R.id.lav_hot_animation);
        // Counts above 9999 are capped as "9999+" in the highlight color and play the Lottie
        // animation in place of the static icon. Smaller counts show the plain number in the
        // normal color.
        if(hotTips > 9999){
            tv_online_people_num.setText("9999+");
            tv_online_people_num.setTextColor(Color.parseColor("#f26161"));
            iv_online_num_icon.setVisibility(View.GONE);
            //加个动图
            lav_hot_icon.setVisibility(View.VISIBLE);
            lav_hot_icon.playAnimation();
        }else{
            tv_online_people_num.setText(hotTips + "");
            tv_online_people_num.setTextColor(Color.parseColor("#959db0"));
            tv_online_people_num.setVisibility(View.VISIBLE);
            iv_online_num_icon.setVisibility(View.VISIBLE);
            lav_hot_icon.setVisibility(View.GONE);
        }

    }

    /**
     * The adapter must fill position, parent and bean before a click arrives, because onClick
     * reads parent's context and bean.matchId without checks. Taps that ClickQuitUtil treats as
     * too quick are dropped before the event is sent and the match page is opened.
     */
    static class MatchPageClickListener implements View.OnClickListener {
        public int position;
        public ViewGroup parent;
        public MatchScheduleListItemBean bean;

        @Override
        public void onClick(View v) {
            if (ClickQuitUtil.isQuickBackPress()) {
                return;
            }
            MatchAdapterHelper.sendMatchEvent(bean);
            RouterIntent.startMatchPage(parent.getContext(), bean.matchId, position);
        }
    }
}
