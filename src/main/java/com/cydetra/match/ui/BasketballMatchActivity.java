/*
 * Shows the header of a basketball match screen (teams, logos, league, date, status, full and half
 * scores, live and animation buttons) and keeps it current from push events. initView looks up the
 * views and must run before bindEvent, which dereferences the buttons and logos. setupTabs renders
 * matchInfo through onDetailUpdated, and bindLiveEvents subscribes to three push channels. Score
 * and status pushes are checked against matchId and written into the shared matchInfo before the
 * header is redrawn, while period pushes only redraw the half score. Score drawing is skipped
 * while isCountingDown is set, and shouldUpdateStatus rejects stale status pushes.
 */
package com.cydetra.match.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.app.config.ConstantStatusCode;
import com.core.lib.common.data.push.BasketballScore;
import com.core.lib.common.data.push.MatchTodayPeriodItemBean;
import com.core.lib.common.data.push.PushScore;
import com.core.lib.common.data.push.PushStatus;
import com.core.lib.common.im.parser.ImPushParser;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.Logan;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.StringUtils;
import com.core.lib.utils.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.fragment.BasketballMatchBattleArrayFragment;
import com.cydetra.match.fragment.BasketballMatchOutsLiveFragment;
import com.cydetra.match.fragment.MatchLiveChatFragment;

import java.util.Date;

public class BasketballMatchActivity extends BaseMatchActivity {

    /**
     * The three observers are kept as fields so the same instances are handed to LiveEventBus in
     * bindLiveEvents; the casts fix each one's payload type.
     */
    public Observer statusObserver = (Observer<PushStatus>) this::onPushStatusReceived;
    public Observer basketballScoreObserver = (Observer<BasketballScore>) this::onBasketballScoreReceived;
    public Observer pushScoreObserver = (Observer<PushScore>) this::onPushScoreReceived;
    public FrameLayout videoLiveButton;
    public FrameLayout animLiveButton;
    public TextView sepLineView;
    public TextView leagueNameView;
    public ImageView hostLogoView;
    public ImageView guestLogoView;
    public TextView dateView;
    public TextView hostNameView;
    public TextView guestNameView;
    public TextView hostScoreView;
    public TextView guestScoreView;
    public TextView halfScoreView;
    public TextView statusView;
    public LinearLayout scoreLayout;
    public LinearLayout liveButtonsLayout;

    /**
     * Decides playability from the text currently shown in statusView, not from matchInfo, so it
     * depends on the status text having been rendered. Ended and not-started matches show a toast
     * and return false; a null statusView or any other text returns true.
     */
    public boolean isMatchPlayable() {
        if (statusView != null && AppUtils.getString(R.string.score_complete_match).equals(statusView.getText().toString())) {
            showToastMsgShort(getString(R.string.match_no_finished));
            return false;
        } else if (statusView != null && AppUtils.getString(R.string.score_un_start).equals(statusView.getText().toString())) {
            showToastMsgShort(getString(R.string.match_un_started));
            return false;
        }
        return true;
    }

    /**
     * && binds tighter than ||, so this is in progress, or interrupted, or (ended and hasScore).
     * An ended match therefore needs a non-zero score to count, while a live one passes even at
     * 0-0.
     */
    public final boolean isLiveOrEnded(boolean hasScore) {
        return matchInfo != null && (matchInfo.isInProgress() || matchInfo.isInterrupted() || matchInfo.isEnded() && hasScore);
    }

    /**
     * Opens the team detail page with sportId 2, the same value getSportType returns. A
     * non-numeric hostTeamId makes Integer.parseInt throw NumberFormatException.
     */
    private void onHostTeamClick(View v) {
        if (matchInfo != null) {
            ARouter.getInstance().build("/data/MatchLibTeamDetailActivity")
                    .withInt("sportId", 2)
                    .withInt("teamId", Integer.parseInt(matchInfo.hostTeamId))
                    .navigation(mContext);
        }
    }

    private void onGuestTeamClick(View v) {
        if (matchInfo != null) {
            ARouter.getInstance().build("/data/MatchLibTeamDetailActivity")
                    .withInt("sportId", 2)
                    .withInt("teamId", Integer.parseInt(matchInfo.guestTeamId))
                    .navigation(mContext);
        }
    }

    /**
     * Each push handler follows the same order: apply the payload (which filters by matchId), then
     * refresh the status text, then the header views.
     */
    private void onPushStatusReceived(PushStatus pushStatus) {
        if (pushStatus != null) {
            applyPushStatus(pushStatus);
            updateStatusText();
            updateHeaderViews();
        }
    }

    private void onBasketballScoreReceived(BasketballScore basketBallScore) {
        if (basketBallScore != null) {
            applyBasketballScore(basketBallScore);
            updateStatusText();
            updateHeaderViews();
        }
    }

    private void onPushScoreReceived(PushScore pushScore) {
        if (pushScore != null) {
            applyPushScore(pushScore);
            updateStatusText();
            updateHeaderViews();
        }
    }

    @Override
    public void bindLiveEvents() {
        // The parser is configured with sport 2 and this matchId before the observers are
        // attached. observe(this, ...) binds delivery to this activity's lifecycle.
        super.bindLiveEvents();
        ImPushParser.legacyConfigure(2, matchId);
        LiveEventBus.get("status_basketball_single", PushStatus.class).observe(this, statusObserver);
        LiveEventBus.get("score_basketball_single", PushScore.class).observe(this, pushScoreObserver);
        LiveEventBus.get("matchScoreBasketball_single", BasketballScore.class).observe(this, basketballScoreObserver);
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.activity_basketball_match_live;
    }

    @Override
    public boolean shouldShowFlicker() {
        return false;
    }

    @Override
    public RelativeLayout getTopPlayerLayout() {
        return findViewById(R.id.rl_top_layout);
    }

    @Override
    public String getHostTitleText() {
        return matchInfo != null ? matchInfo.getHostTeamFullName() : super.getHostTitleText();
    }

    @Override
    public String getGuestTitleText() {
        return matchInfo != null ? matchInfo.getGuestTeamFullName() : super.getGuestTitleText();
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.bg_basketball;
    }

    @Override
    public void initView() {
        // The base initView runs first. playerContainer and webContainer are inherited fields
        // filled here from this layout.
        super.initView();
        initSupportViews();
        scoreLayout = findViewByResId(R.id.tvMatchScoreLayout);
        playerContainer = findViewByResId(R.id.fl_match_video_container);
        webContainer = findViewByResId(R.id.fl_match_animation_container);
        hostScoreView = findViewByResId(R.id.tvMatchHostScore);
        guestScoreView = findViewByResId(R.id.tvMatchGuestScore);
        halfScoreView = findViewByResId(R.id.tvMatchHalfScore);
        statusView = findViewByResId(R.id.matchStatusTv);
        hostLogoView = findViewByResId(R.id.ivHostLogo);
        guestLogoView = findViewByResId(R.id.ivGuestLogo);
        ConstraintLayout constraintLayout = findViewByResId(R.id.matchInfoContainer);
        hostNameView = findViewByResId(R.id.tvHostName);
        guestNameView = findViewByResId(R.id.tvGuestName);
        liveButtonsLayout = findViewByResId(R.id.liveOrAnimBtnLayout);
        animLiveButton = findViewByResId(R.id.btnAnimLive);
        videoLiveButton = findViewByResId(R.id.btnVideoLive);
        sepLineView = findViewByResId(R.id.tvSepLine02);
        leagueNameView = findViewByResId(R.id.tvMatchLeagueName);
        dateView = findViewByResId(R.id.matchDateTv);
    }

    @Override
    public void onDetailUpdated(MatchDetailEntity matchDetailHeader) {
        // The separator is set even when the header is null.
        sepLineView.setText("-");
        if (matchDetailHeader != null) {
            // For upcoming matches the elapsed time is preset before the status text is built: 715
            // for leagues nicknamed NBA or CBA (case-insensitive), 595 for all others.
            if (matchDetailHeader.isUpcoming()) {
                if ("NBA".equalsIgnoreCase(matchDetailHeader.getLeagueNick()) || "CBA".equalsIgnoreCase(matchDetailHeader.getLeagueNick())) {
                    matchDetailHeader.setElapsedTime(715L);
                } else {
                    matchDetailHeader.setElapsedTime(595L);
                }
            }
            if (TextUtils.isEmpty(matchDetailHeader.getLeagueNick())) {
                leagueNameView.setText(getString(R.string.match_no_league_name));
            } else {
                // The league label is the nickname with the alt note appended directly, with no
                // separator between them.
                String leagueText = matchDetailHeader.getLeagueNick() + matchDetailHeader.getAltNote();
                leagueNameView.setText(leagueText);
            }
            // Sport type 2 is passed so the status text is built for basketball. skipStatusCheck
            // then records whether that text counts as started, and the same text is stored back
            // on the entity.
            String statusText = ConstantStatusCode.getStatusText(matchDetailHeader.getMatchTime(), matchDetailHeader.getMatchStatusValue(), matchDetailHeader.getMatchStatusCodeValue(), (int) matchDetailHeader.getElapsedTime(), 2);
            skipStatusCheck = ConstantStatusCode.hasStarted(statusText);
            matchDetailHeader.setMatchStatusDesc(statusText);
            String dateStringVal = TimeUtils.formatMillisWithPattern(matchDetailHeader.getMatchTime(), "yyyy-MM-dd HH:mm");
            dateView.setText(DefaultV.defaultString(dateStringVal));
            setText(hostNameView, matchDetailHeader.getHostTeamFullName());
            setText(guestNameView, matchDetailHeader.getGuestTeamFullName());

            if (TextUtils.isEmpty(matchDetailHeader.getExtraInfo())) {
                TextUtils.isEmpty(matchDetailHeader.getAltInfo());
            }
            ImgLoadUtil.loadTeamPlaceholderImage(this, matchDetailHeader.getHostTeamLogo(), hostLogoView);
            ImgLoadUtil.loadTeamPlaceholderImage(this, matchDetailHeader.getGuestTeamLogo(), guestLogoView);
            // Both primary score values must be above zero to be used. If either is zero, the
            // normal scores are shown instead. For example, 88 and 0 fall back to the normal-score
            // pair.
            if (matchDetailHeader.getHostTeamScoreValue() > 0 && matchDetailHeader.getGuestTeamScore() > 0) {
                updateScores(matchDetailHeader.getHostTeamScoreValue(), matchDetailHeader.getGuestTeamScore(), true);
            } else {
                updateScores(matchDetailHeader.getHostTeamNormalScore(), matchDetailHeader.getGuestTeamNormalScore(), true);
            }
            setHalfScore(matchDetailHeader.getHostHalfScoreValue(), matchDetailHeader.getGuestHalfScore(), true);
            // Each entry is shown only when both the stored user preference and the match data
            // allow it.
            updateVisibility(SpUtil.getBoolean("showAnimation") && matchInfo.hasAnimUrl(), SpUtil.getBoolean("showVideo") && matchInfo.hasLiveStream());
            Logan.debugWithTag("直播地址:", "flv格式:" + matchDetailHeader.getLiveFlvUrl() + "===\n  M3u8格式:" + matchDetailHeader.getLiveM3u8Url());
            updateStatusText();
            // For an upcoming match, a start time within 24 hours (86,400,000 ms) starts a
            // countdown. Example: a start 3 hours ahead gives countdown 10,800,000, which is
            // inside the window. A start two days ahead, or one already past (countdown ≤ 0), goes
            // to onMatchStatusChanged instead.
            if (matchDetailHeader.isUpcoming()) {
                long countdown = matchDetailHeader.getMatchTime() - (new Date()).getTime();
                if (countdown > 0 && countdown < 86400000L) {
                    startCountdown(matchDetailHeader.getMatchTime());
                } else {
                    onMatchStatusChanged(matchDetailHeader.getMatchStatusValue(), statusText);
                }
            }
            // Status code 31 on a sport other than 1 shows the basketball_midfield string. It is
            // written last in this method.
            if (matchDetailHeader.getSportId() != 1 && matchDetailHeader.getMatchStatusCodeValue() == 31) {
                setText(statusView, getString(R.string.basketball_midfield));
            }
        }
    }

    @Override
    public void processClick(View view) {
        super.processClick(view);
        if (view.getId() == R.id.btnAnimLive) {
            // When either animation URL is empty, the one that is set is opened directly,
            // preferring the normal URL; if the normal one is empty, the oblique URL is used. Only
            // when both are present does the user pick a view angle.
            if (StringUtils.nullToEmpty(matchInfo.getAnimUrl()).equals("")
                    || StringUtils.nullToEmpty(matchInfo.getObliqueAnimUrl()).equals("")) {
                showWebView(StringUtils.nullToEmpty(matchInfo.getAnimUrl()).equals("") ? matchInfo.getObliqueAnimUrl() : matchInfo.getAnimUrl(), matchInfo.hasObliqueAnim());
            } else {
                showViewAngleSelector();
            }
        } else if (view.getId() == R.id.btnVideoLive) {
            // The video path passes two gates, isMatchPlayable and checkMatchAvailable, before a
            // stream is chosen.
            if (isMatchPlayable()) {
                if (checkMatchAvailable(matchInfo)) {
                    if (matchInfo.getLiveStreamCount() > 1) {
                        showLineSelector();
                    } else {
                        int matchStatus = matchInfo.getLiveStatus();
                        if (matchStatus == 0) {
                            lineSelect = 0;
                            showVideoPlayer();
                        } else if (matchStatus == 1) {
                            lineSelect = 1;
                            if (!TextUtils.isEmpty(matchInfo.getExtraNote())) {
                                matchDetailVM.loadVideoUrl(matchInfo.getExtraNote(), matchInfo.getM3u8Uri());
                            } else {
                                showToastMsgShort(AppUtils.getString(R.string.score_video_dismiss_we_are_finding));
                            }
                        } else {
                            showToastMsgShort(AppUtils.getString(R.string.score_video_dismiss_we_are_finding));
                        }
                    }
                }
            }
        }
    }

    /**
     * @param visibleOfAnim  动画入口是否可见
     * @param visibleOfLive live入口是否可见
     */
    public void updateVisibility(boolean visibleOfAnim, boolean visibleOfLive) {
        // The animation button follows its flag alone, but a match status value above 2 always
        // hides the video button, whatever the caller asked.
        setVisibility(animLiveButton, visibleOfAnim);
        if (matchInfo != null && matchInfo.getMatchStatusValue() > 2) {
            visibleOfLive = false;
        }
        setVisibility(videoLiveButton, visibleOfLive);

        View separatorLine = findViewByResId(R.id.lineLiveOrAnim);
        // The divider appears only when both buttons are visible, and the container when at least
        // one is. With (true, false) the divider is hidden and the container stays shown.
        setVisibility(separatorLine, visibleOfAnim && visibleOfLive);

        setVisibility(liveButtonsLayout, visibleOfAnim || visibleOfLive);
    }


    public final void setHalfScore(Integer halfHostScore, Integer halfGuestScore, boolean hasScore) {
        if (hasScore) {
            // The text is the two values joined by "-". A null Integer concatenates as "null"
            // rather than 0.
            String score = halfHostScore + "-" + halfGuestScore;
            setText(halfScoreView, score);
            halfScoreView.setVisibility(View.VISIBLE);
        } else {
            halfScoreView.setVisibility(View.GONE);
        }
    }

    public final void updateScores(Integer hostScore, Integer guestScore, boolean hasScore) {
        //如果比分有效,则显示比分,否则显示VS
        if (isCountingDown) {//如果在倒计时,不更新比分
            return;
        }
        if (hasScore) {
            // Null scores count as 0. Example: host 45, guest null gives total 45, so an ended
            // match still qualifies. Host 0, guest 0 gives total 0, so only in-progress or
            // interrupted matches are drawn. When the check fails, nothing changes, and the VS
            // view and score layout keep their previous state.
            int totalScore = (hostScore == null ? 0 : hostScore) + (guestScore == null ? 0 : guestScore);
            if (isLiveOrEnded(totalScore > 0)) {
                setText(hostScoreView, String.valueOf(hostScore == null ? 0 : hostScore));
                setText(guestScoreView, String.valueOf(guestScore == null ? 0 : guestScore));
                setVisibility(findViewByResId(R.id.vsMatch), false);
                scoreLayout.setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(findViewByResId(R.id.vsMatch), true);
            // INVISIBLE rather than GONE keeps the score layout's space while VS is shown.
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void applyPushScore(PushScore pushScore) {
        // A push whose match time is still in the future is dropped. Only pushes for this matchId
        // reach matchInfo and the views.
        if (pushScore.getMatchTime() > (new Date()).getTime()) {//如果推送比分的时间大于当前时间,则不更新
            return;
        }
        if (pushScore.getMatchId() == matchId) {
            if (matchInfo != null) {
                matchInfo.setHostTeamScore(pushScore.getHostTeamScore());
                matchInfo.setGuestTeamScore(pushScore.getGuestTeamScore());
                updateScores(pushScore.getHostTeamScore(), pushScore.getGuestTeamScore(), true);
            }
        }
    }

    /**
     * Example: old 2, new 3 returns true whatever the times. Old 3, new 2 returns false. Old 10,
     * new 0 compare as equal, so the result depends on pushTime < currentTime. In applyPushStatus
     * those are the pushed time played and the stored elapsed time, both taken as absolute values.
     */
    public final boolean shouldUpdateStatus(int oldStatus, int newStatus, long currentTime, long pushTime) {
        //状态值10按0处理
        if (oldStatus == 10)
            oldStatus = 0;
        if (newStatus == 10)
            newStatus = 0;
        //状态相同且pushTime<currentTime,或推送的状态大于当前状态时才更新,否则视为滞后推送
        return oldStatus == newStatus && pushTime < currentTime || newStatus > oldStatus;
    }

    /**
     * Pushed status is applied only for this match and only if shouldUpdateStatus accepts it.
     * Elapsed time and status are written to matchInfo before onMatchStatusChanged runs, because
     * that method reads scores and status back from matchInfo.
     */
    public final void applyPushStatus(PushStatus pushStatus) {
        if (matchInfo != null) {
            long elapsed = matchInfo.getElapsedTime();
            if (pushStatus.getMatchId() == matchId) {
                // The stored elapsed time is read before the check and overwritten only if the
                // push is accepted.
                if (shouldUpdateStatus(matchInfo.getMatchStatusCodeValue(), pushStatus.getStatusCode(), Math.abs(elapsed), Math.abs(pushStatus.getTimePlayed()))) {
                    matchInfo.setElapsedTime(Math.abs(pushStatus.getTimePlayed()));
                    matchInfo.setMatchStatus(ConstantStatusCode.getStatusCategory(pushStatus.getStatusCode()));
                    matchInfo.setMatchStatusCode(pushStatus.getStatusCode());
                    // The status text is built from the pushed status and code but the stored
                    // match time. skipStatusCheck is refreshed from it, just as in
                    // onDetailUpdated.
                    String statusText = ConstantStatusCode.getStatusText(matchInfo.getMatchTime(), pushStatus.getStatus(), pushStatus.getStatusCode(), (int) pushStatus.getTimePlayed(), 2);
                    skipStatusCheck = ConstantStatusCode.hasStarted(statusText);
                    onMatchStatusChanged(pushStatus.getStatus(), statusText);
                }
            }
        }
    }

    /**
     * The half score is period 1 plus period 2 for each team, and a missing period counts as 0.
     * Example: 20-18 and 25-22 show "45-40". Unlike the other pushes, nothing is written to
     * matchInfo. The view is always shown, even at 0-0.
     */
    public void applyBasketballScore(BasketballScore basketballScore) {

        if (basketballScore.getMatchId() == matchId) {
            MatchTodayPeriodItemBean matchScoreInfo1 = basketballScore.getPeriod1();
            MatchTodayPeriodItemBean matchScoreInfo2 = basketballScore.getPeriod2();
            int halfHostScore = 0;
            int halfGuestScore = 0;
            if (matchScoreInfo1 != null) {
                halfHostScore = matchScoreInfo1.getTeam1();
                halfGuestScore = matchScoreInfo1.getTeam2();
            }
            if (matchScoreInfo2 != null) {
                halfHostScore += matchScoreInfo2.getTeam1();
                halfGuestScore += matchScoreInfo2.getTeam2();
            }
            setHalfScore(halfHostScore, halfGuestScore, true);
        }
    }

    @Override
    public void setupTabs() {
        super.setupTabs();
        // Rendering the header and resuming playback are wrapped so that any exception is only
        // printed and does not escape setupTabs.
        try {
            onDetailUpdated(matchInfo);
            resumePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initTabFragments() {
        // Both lists are cleared first so that repeated calls do not duplicate tabs. They stay
        // index-aligned: the info tab, then the data tab only when playerStat is "1", then the
        // chat tab.
        tabNameList.clear();
        fragmentList.clear();
        tabNameList.add(AppUtils.getString(R.string.score_match_info));
        fragmentList.add(BasketballMatchOutsLiveFragment.newInstance(matchInfo));
        if (matchInfo != null && "1".equals(matchInfo.getPlayerStat())) {
            tabNameList.add(AppUtils.getString(R.string.score_match_data));
            fragmentList.add(BasketballMatchBattleArrayFragment.newInstance(matchInfo));
        }
        tabNameList.add(AppUtils.getString(R.string.score_talk_ball));
        fragmentList.add(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), liveRoomParams));
    }

    @Override
    public int getSportType() {
        return 2;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The buttons use the activity's shared click handler (processClick), while the logos use
        // dedicated handlers that open team pages.
        animLiveButton.setOnClickListener(this);
        videoLiveButton.setOnClickListener(this);
        hostLogoView.setOnClickListener(this::onHostTeamClick);
        guestLogoView.setOnClickListener(this::onGuestTeamClick);
    }

    @Override
    public String getHostScoreText() {
        // While the match is in progress or interrupted, the score comes from the view, which push
        // updates keep current. Otherwise the base value is used. The guest variant below follows
        // the same rule.
        if (matchInfo != null && (matchInfo.isInProgress() || matchInfo.isInterrupted())) {
            return hostScoreView.getText().toString();
        } else {
            return super.getHostScoreText();
        }
    }

    @Override
    public String getGuestScoreText() {
        if (matchInfo != null && (matchInfo.isInProgress() || matchInfo.isInterrupted())) {
            return guestScoreView.getText().toString();
        } else {
            return super.getGuestScoreText();
        }
    }

    @Override
    public void onMatchStatusChanged(int newStatus, String newStatusText) {
        // Status 1 resets to VS and hides the half score. Every other status redraws scores from
        // matchInfo with the same both-above-zero rule used in onDetailUpdated.
        if (newStatus == 1) {
            // Passing hasScore false shows VS and hides the score layout unless a countdown is
            // running. The half score is hidden in every case.
            updateScores(0, 0, false);
            setHalfScore(0, 0, false);
        } else if (matchInfo != null) {
            if (matchInfo.getHostTeamScoreValue() > 0 && matchInfo.getGuestTeamScore() > 0) {
                updateScores(matchInfo.getHostTeamScoreValue(), matchInfo.getGuestTeamScore(), true);

            } else {
                updateScores(matchInfo.getHostTeamNormalScore(), matchInfo.getGuestTeamNormalScore(), true);
            }
            setHalfScore(matchInfo.getHostHalfScoreValue(), matchInfo.getGuestHalfScore(), true);
        }
        updateStatusText();
    }

}
