/*
 * Drives a match-detail header. initView binds the score, team and status views, onDetailUpdated
 * fills them from the shared matchInfo entity, and setupTabs then applies the initial status and
 * resumes playback. Live updates arrive on three LiveEventBus channels subscribed in
 * bindLiveEvents. Score pushes are merged into matchInfo by applyPushScore or applyFootballScore
 * and status pushes by applyPushStatus, and each path redraws through updateScoreText,
 * updateHalfScoreText or onMatchStatusChanged. Full-score and status pushes finish with
 * refreshPlayState, which saves elapsed and match time so the next push can detect a finished
 * match, while processClick chooses between the animation view and the video lines.
 */
package com.cydetra.match.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.app.config.ConstantStatusCode;
import com.core.lib.common.data.push.EventBean;
import com.core.lib.common.data.push.FootballScore;
import com.core.lib.common.data.push.PushScore;
import com.core.lib.common.data.push.PushStatus;
import com.core.lib.common.data.push.ScoreBean;
import com.core.lib.common.im.parser.ImPushParser;
import com.core.lib.common.widget.FlickerClock;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.Logan;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.StringUtils;
import com.core.lib.utils.TimeUtils;
import com.core.lib.utils.ToastUtils;
import com.dueeeke.videocontroller.AnchorVideoController;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.adapter.FootballMatchMsgAdapter;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.fragment.FootballMatchBattleArrayFragment;
import com.cydetra.match.fragment.FootballMatchOutsFragment;
import com.cydetra.match.fragment.MatchLiveChatFragment;
import com.cydetra.match.widget.FootBallEventView;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * 足球
 */
public class FootballMatchActivity extends BaseMatchActivity {
    
    public TextView tvMatchHostScore;//主队比分
    public TextView tvMatchGuestScore;//客队比分
    public TextView tvMatchHalfScore;//半场比分
    public TextView tvMatchDQScore;//加时点球比分
    public ImageView ivHostLogo;//主队logo
    public ImageView ivGuestLogo;//客队logo
    public TextView tvHostName;//主队名
    public TextView tvGuestName;//客队名
    public LinearLayout liveOrAnimLayout;//直播或动画显示区域
    public FrameLayout btnAnimLive;//文字直播、动画直播按钮
    public FrameLayout btnVideoLive;//视频直播按钮
    public TextView tvSepLine02;//分隔线
    public TextView matchDateTv;//比赛日期
    public TextView matchStatusTv;//比赛状态
    public FlickerClock tvScoreTag;//滚球

    /**
     * Elapsed time and match time captured at the end of each refreshPlayState call that sees a
     * non-null matchInfo. Both stay zero until then, and refreshPlayState skips its
     * ended-by-time-jump check while either is zero.
     */
    public long mLastElapsedTime = 0L;
    public long mLastMatchTime = 0L;

    /**
     * Found and made visible in initView, then subscribed to events for matchId in setupTabs.
     */
    public FootBallEventView footBallEventView;

    /**
     * Previous current-score snapshot that handleScoreEvent compares each new score against. It is
     * null until the first score arrives, which takes handleScoreEvent's no-previous-score branch.
     */
    public ScoreBean lastScoreBean = null;

    public LinearLayout tvMatchScoreLayout;
    
    /**
     * Compiled once in the static block from matchTimePattern: one to three digits with an
     * optional trailing plus. So "45" and "90+" match, but "90+2", "1234" and "" do not.
     * isMatchTimeFormat uses it to decide whether the status text is a bare minute.
     */
    public static Pattern matchTimeRegex;
    public static String matchTimePattern = "^\\d{1,3}\\+?$";

    static {matchTimeRegex = Pattern.compile(matchTimePattern);}

    /**
     * Built as method references in the constructor, so the same instances are handed to
     * LiveEventBus in bindLiveEvents with this activity as lifecycle owner.
     */
    public Observer<PushScore> pushScoreObserver;
    public Observer<FootballScore> footballScoreObserver;
    public Observer<PushStatus> statusObserver;

    public FootballMatchActivity() {
        pushScoreObserver = this::onPushScore;
        footballScoreObserver = this::onFootballScore;
        statusObserver = this::onPushStatus;
    }

    public static void onLogoClick(View v) {
    }

    /**
     * Opens the team detail route with the parsed host team id. Integer.parseInt throws
     * NumberFormatException when hostTeamId is null or not a decimal integer. It does nothing
     * while matchInfo is null.
     */
    private void openHostTeamDetail(View view) {
        if (null != matchInfo) {
            ARouter.getInstance().build("/data/MatchLibTeamDetailActivity")
                    .withInt("sportId", 1)
                    .withInt("teamId", Integer.parseInt(matchInfo.hostTeamId))
                    .navigation(mContext);
        }
    }

    private void openGuestTeamDetail(View v) {
        if (null != matchInfo) {
            ARouter.getInstance().build("/data/MatchLibTeamDetailActivity")
                    .withInt("sportId", 1)
                    .withInt("teamId", Integer.parseInt(matchInfo.guestTeamId)).navigation(mContext);
        }
    }

    /**
     * Null pushes are dropped. No extra refresh follows here, unlike the other two observers,
     * because applyPushScore already redraws the header itself.
     */
    private void onPushScore(PushScore score) {
        if (score != null) {
            applyPushScore(score);
        }
    }

    /**
     * After merging the score, the same three steps as onPushStatus run in order. refreshPlayState
     * runs last and records elapsed and match time as the baseline for the next push.
     */
    private void onFootballScore(FootballScore score) {
        if (score != null) {
            applyFootballScore(score);
            refreshPlayerIfIdle();
            updateHeaderViews();
            refreshPlayState();
        }
    }

    private void onPushStatus(PushStatus status) {
        if (status != null) {
            applyPushStatus(status);
            refreshPlayerIfIdle();
            updateHeaderViews();
            refreshPlayState();
        }
    }

    /**
     * Decides from the status label text rather than from matchInfo, so it relies on matchStatusTv
     * already showing the current status. Any other text, including empty, counts as playable.
     */
    public boolean checkMatchPlayable() {
        //已完场
        if ("完场".equals(matchStatusTv.getText().toString())) {
            showToastMsgShort(getString(R.string.match_no_finished));
            return false;
        }
        //未开赛
        if ("未开".equals(matchStatusTv.getText().toString())) {
            showToastMsgShort(getString(R.string.match_un_started));
            return false;
        }
        return true;
    }

    /**
     * Returns the absolute value of whichever argument has the larger magnitude: maxAbs(-5, 3)
     * gives 5 and maxAbs(2, 7) gives 7. applyPushStatus uses it so that an accepted push carrying
     * a smaller time played keeps the larger stored elapsed time.
     */
    public final long maxAbs(long a, long b) {
        long aa = Math.abs(a);
        long bb = Math.abs(b);
        return (aa >= 0 && bb >= 0 && bb > aa) ? bb : aa;
    }

    /**
     * For an ended match, it stops playback unless video is playing. For a match not marked ended,
     * it infers the end itself. When the label shows "90+" or "点球" and elapsedTime differs by at
     * least 1800 from the value saved on the previous call, the label becomes "完场" and the player
     * is forced to show. Example: previous 5400, now 7200, difference 1800, so the label switches.
     */
    public final void refreshPlayState() {
        if (matchInfo != null && matchInfo.isEnded()) {
            if (!getVideoView().isPlaying()) {
                stopPlayback();
            }
        } else {
            if (matchInfo != null && !matchInfo.isEnded() && matchStatusTv != null && mLastElapsedTime > 0L && mLastMatchTime > 0L) {
                String statusText = matchStatusTv.getText().toString();
                if (!TextUtils.isEmpty(statusText) && (statusText.contains("90+") || statusText.contains("点球"))) {
                    if (!matchInfo.isEnded() && Math.abs(matchInfo.elapsedTime - mLastElapsedTime) >= 1800L) {
                        matchStatusTv.setText("完场");
                        forceShowPlayer = true;
                        if (!getVideoView().isPlaying()) {
                            stopPlayback();
                        }
                    }
                }
            }
        }
        // Saved on every call with a non-null matchInfo, including the ended branch, so the next
        // call compares against the latest push.
        if (matchInfo != null) {
            mLastElapsedTime = matchInfo.elapsedTime;
            mLastMatchTime = matchInfo.matchTime;
        }
    }

    /**
     * Sets up the picture-in-picture controller with orientation and position changes off and
     * cutout adaptation on. initView calls it only after the views are bound.
     */
    public final void initVideoController() {
        pipController = new AnchorVideoController(this);
        pipController.setEnableOrientation(false);
        pipController.setAdaptCutout(true);
        pipController.setCanChangePosition(false);
    }

    /**
     * Subscribes this match with sport id 1 before observing the three single-match channels. The
     * observers are lifecycle-bound to this activity, so LiveEventBus stops delivering to them
     * once it is destroyed.
     */
    @Override
    public void bindLiveEvents() {
        super.bindLiveEvents();
        ImPushParser.subscribeMatch(1, matchId);
        LiveEventBus.get("status_football_single", PushStatus.class).observe(this, statusObserver);
        LiveEventBus.get("score_football_single", PushScore.class).observe(this, pushScoreObserver);
        LiveEventBus.get("soccerScoreStatic_single", FootballScore.class).observe(this, footballScoreObserver);
    }

    /**
     * Scores show for in-progress or ended matches. An upcoming match shows them only when
     * keepVisible is true, which updateScoreText passes as host plus guest above zero. Example:
     * upcoming 0-0 gives false and upcoming 1-0 gives true. The result is false while matchInfo is
     * null.
     */
    public final boolean shouldShowScore(boolean keepVisible) {
        return matchInfo != null && (matchInfo.isInProgress() || matchInfo.isEnded() || (matchInfo.isUpcoming() && keepVisible));
    }

    /**
     * True when matchState is 3, when footballStatus is 100, or when matchState is 2 and
     * footballStatus is outside 0, 1 and 10. Example: (2, 10) is false, (2, 5) is true and (1,
     * 100) is true. Callers use the result to decide whether the half-score row is shown.
     */
    public final boolean isLiveOrEnded(int matchState, int footballStatus) {
        return matchState == 3 || footballStatus == 100 || (matchState == 2 && footballStatus != 1 && footballStatus != 0 && footballStatus != 10);
    }

    /**
     * Pattern.matcher throws NullPointerException on null input, so callers must pass non-null
     * text.
     */
    public final boolean isMatchTimeFormat(String statusText) {
        return matchTimeRegex.matcher(statusText).matches();
    }

    /**
     * Runs after the base tab setup. It applies the label for status codes 3 and 4, fills the
     * header through onDetailUpdated and resumes playback. Any exception from those last two is
     * caught, so the event view still gets bound. matchInfo must be non-null, because it is
     * dereferenced before the try.
     */
    @Override
    public void setupTabs() {
        super.setupTabs();
        updateStatusFromCode(matchInfo.getMatchStatusValue());
        try {
            onDetailUpdated(matchInfo);
            resumePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        footBallEventView.observeEvents(this, matchId);
    }

    /**
     * Returns the displayed guest score only while the match is in progress or ended, and
     * otherwise defers to the base class. getHostScoreText mirrors this for the host side.
     */
    @Override
    public String getGuestScoreText() {
        return (matchInfo != null && (matchInfo.isInProgress() || matchInfo.isEnded()))
            ? tvMatchGuestScore.getText().toString()
            : super.getGuestScoreText();
    }

    /**
     * Compares the new current score with the previous one to pick an event kind. The kind is 1
     * when the host score rose, else 2 when the guest score rose, else 0, and a new host score of
     * 0 forces 2. Example: old 1-0 to new 2-0 gives 1, and old 0-0 to new 0-1 gives 2. A positive
     * kind with both scores unchanged only updates lastScoreBean. When the kind stays 0,
     * lastScoreBean is left as it was.
     */
    public final void handleScoreEvent(ScoreBean oldScore, ScoreBean newScore) {
        int eventKind = 0;
        long curElapsedTime = newScore.getTime();
        // A push time of zero or less falls back to the stored elapsed time.
        if (curElapsedTime <= 0L) {
            curElapsedTime = matchInfo.getElapsedTime();
        }

        if (oldScore != null) {
            eventKind = 0;
            if (oldScore.getTeam1() < newScore.getTeam1()) {
                eventKind = 1;
            } else if (oldScore.getTeam2() < newScore.getTeam2()) {
                eventKind = 2;
            }

            // a host score of zero always counts as kind 2
            if (newScore.getTeam1() == 0) {
                eventKind = 2;
            }

            if (eventKind > 0) {
                if (oldScore.getTeam1() == newScore.getTeam1() && oldScore.getTeam2() == newScore.getTeam2()) {
                    lastScoreBean = newScore;
                    return;
                }

                lastScoreBean = newScore;
                if (this.matchInfo != null) {
                    EventBean eventBean = new EventBean(this.matchId, eventKind, this.matchInfo.getHostTeamName(), this.matchInfo.getTcHostTeamName(), this.matchInfo.getEnHostTeamName(),
                            this.matchInfo.getGuestTeamName(), this.matchInfo.getTcGuestTeamName(), this.matchInfo.getEnGuestTeamName(), newScore.getTeam1(), newScore.getTeam2(), curElapsedTime, this.matchInfo.getMatchTime());
                    eventBean.setEventType(30);
                }
                return;
            }
        } else {
            // With no previous score, the new score becomes the baseline and a kind-0 event is
            // built. matchInfo must be non-null here, since there is no check on this path.
            lastScoreBean = newScore;
            EventBean eventBean = new EventBean(this.matchId, 0, this.matchInfo.getHostTeamName(), this.matchInfo.getTcHostTeamName(), this.matchInfo.getEnHostTeamName(),
                    this.matchInfo.getGuestTeamName(), this.matchInfo.getTcGuestTeamName(), this.matchInfo.getEnGuestTeamName(), newScore.getTeam1(), newScore.getTeam2(), curElapsedTime, this.matchInfo.getMatchTime());
            eventBean.setEventType(30);
        }
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.activity_football_match_live;
    }

    /**
     * Only codes 3 and 4 change the label, to "完场" and "比赛取消". Any other code leaves the current
     * text in place.
     */
    public void updateStatusFromCode(int statusCode) {
        if (statusCode == 3 || statusCode == 4) {
            matchStatusTv.setText(statusCode == 3 ? "完场" : "比赛取消");
        }
    }

    @Override
    public String getHostScoreText() {
        return (matchInfo != null && (matchInfo.isInProgress() || matchInfo.isEnded()))
            ? tvMatchHostScore.getText().toString()
            : super.getHostScoreText();
    }

    /**
     * A status value above 2 hides the video button whatever the video flag says. The divider
     * shows only when both buttons show, and the container when at least one does. Example: anim
     * true, video true and status 3 give the animation button only, with no divider.
     */
    public void setVisibilities(boolean anim, boolean video) {
        setVisibility(btnAnimLive, anim);
        if (matchInfo != null && matchInfo.getMatchStatusValue() > 2) {
            video = false;
        }
        setVisibility(btnVideoLive, video);
        setVisibility(findViewByResId(R.id.lineLiveOrAnim), anim && video);
        setVisibility(liveOrAnimLayout, anim || video);
    }

    /**
     * Merges a full score snapshot into matchInfo, but only for this match and never during the
     * pre-match countdown. Half and current scores are raised only when the pushed value is
     * higher, so an out-of-order push never lowers them. Example: stored 2-1 with a pushed 1-2
     * becomes 2-2 and is redrawn. The event comparison then runs on every current score, changed
     * or not.
     */
    public void applyFootballScore(FootballScore footballScore) {
        if (this.matchInfo != null && !this.isCountingDown && this.matchInfo.getMatchId() == footballScore.getMatchId()) {
            boolean isChanged = false;
            ScoreBean scoreBean = footballScore.getHalfScore();
            //半场比分
            if (scoreBean != null) {
                if (footballScore.getHalfScore().getTeam1() > this.matchInfo.getHostHalfScoreValue()) {
                    this.matchInfo.setHostHalfScore(footballScore.getHalfScore().getTeam1());
                    isChanged = true;
                }

                if (footballScore.getHalfScore().getTeam2() > this.matchInfo.getGuestHalfScore()) {
                    this.matchInfo.setGuestHalfScore(footballScore.getHalfScore().getTeam2());
                    isChanged = true;
                }

                if (isChanged) {
                    this.updateHalfScoreText(this.matchInfo.getHostHalfScoreValue(), this.matchInfo.getGuestHalfScore(),isLiveOrEnded(this.matchInfo.getMatchStatusValue(), this.matchInfo.getMatchStatusCodeValue()));
                }
            }

            // Reset so the current-score block redraws only for its own increases.
            isChanged = false;

            //总比分
            if (footballScore.getCurrentScore() != null) {
                if (footballScore.getCurrentScore().getTeam1() > this.matchInfo.getHostTeamScoreValue()) {
                    this.matchInfo.setHostTeamScore(footballScore.getCurrentScore().getTeam1());
                    isChanged = true;
                }

                if (footballScore.getCurrentScore().getTeam2() > this.matchInfo.getGuestTeamScore()) {
                    this.matchInfo.setGuestTeamScore(footballScore.getCurrentScore().getTeam2());
                    isChanged = true;
                }

                if (isChanged) {
                    this.updateScoreText(this.matchInfo.getHostTeamScoreValue(), this.matchInfo.getGuestTeamScore(), true);
                }
            }

            if (footballScore.getCurrentScore() != null) {
                this.handleScoreEvent(this.lastScoreBean, footballScore.getCurrentScore());
            }
        }
    }

    @Override
    public String getHostTitleText() {
        return  this.matchInfo != null ? this.matchInfo.getHostTeamFullName() : super.getHostTitleText();
    }

    /**
     * The half-score row reads "半场" then host-guest. The second row joins overtime and penalties
     * with a comma. Overtime figures are the stored overtime totals minus the regular scores:
     * overtime 3-2 over a 2-2 score shows "加时1-0". A null flag counts as false through
     * Boolean.TRUE.equals, and with neither flag set the second row is hidden.
     */
    public final void updateHalfScoreText(Integer hostScore, Integer guestScore, boolean visible) {
        // matchInfo must be non-null when visible is true.
        if (visible) {
            String hs = "半场" + hostScore + "-" + guestScore;
            setText(tvMatchHalfScore, hs);
            tvMatchHalfScore.setVisibility(View.VISIBLE);
            String ds = "";
            if (Boolean.TRUE.equals(matchInfo.getFootballOvertime())) {
                ds = "加时" + (matchInfo.getHostOvertime() - matchInfo.getHostTeamScoreValue()) + "-" + (matchInfo.getGuestOvertime() - matchInfo.getGuestTeamScore());
            }
            if (Boolean.TRUE.equals(matchInfo.getFootballPenalties())) {
                if (!ds.equals("")) {
                    ds += ",";
                }
                ds += "点球" + matchInfo.getHostPenalty() + "-" + matchInfo.getGuestPenalty();
            }
            if (ds.equals("")) {
                tvMatchDQScore.setVisibility(View.GONE);
            } else {
                tvMatchDQScore.setText(ds);
                tvMatchDQScore.setVisibility(View.VISIBLE);
            }
        } else {
            tvMatchHalfScore.setVisibility(View.GONE);
            tvMatchDQScore.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while the countdown runs. With visible true, null scores count as 0, and the
     * scores replace the vs marker only if shouldShowScore allows. Otherwise the previous display
     * stays as it was. With visible false, the vs marker returns and the score layout becomes
     * INVISIBLE, which keeps its space.
     */
    public final void updateScoreText(Integer hostScore, Integer guestScore, boolean visible) {
        if (!isCountingDown) {
            if (visible) {
                int host = hostScore == null ? 0 : hostScore;
                int guest = guestScore == null ? 0 : guestScore;
                boolean hasScore = host + guest > 0;
                if (shouldShowScore(hasScore)) {
                    setText(tvMatchHostScore, String.valueOf(host));
                    setText(tvMatchGuestScore, String.valueOf(guest));
                    setVisibility(findViewByResId(R.id.vsMatch), false);
                    tvMatchScoreLayout.setVisibility(View.VISIBLE);
                }
            } else {
                setVisibility(findViewByResId(R.id.vsMatch), true);
                tvMatchScoreLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.bg_football_01;
    }

    /**
     * Takes the pushed totals outright, unlike applyFootballScore, so a lower value here does
     * overwrite the stored score. The only filters are sport id 1 and matchId.
     */
    public final void applyPushScore(PushScore score) {
        if (score.getSportId() == 1 && score.getMatchId() == matchId && matchInfo != null) {
            matchInfo.setHostTeamScore(score.getHostTeamScore());
            matchInfo.setGuestTeamScore(score.getGuestTeamScore());
            updateScoreText(score.getHostTeamScore(), score.getGuestTeamScore(), true);
            updateHeaderViews();
        }
    }

    /**
     * Accepts a status push for this match when its time played is not behind the stored elapsed
     * time or its status code differs. Example: stored 3000 with a push of 2900 and the same code
     * is ignored. A push of 2900 with a new code is applied, but elapsed time stays 3000 through
     * maxAbs. On acceptance it stores the status, rebuilds the label text and sets skipStatusCheck
     * from it, then redraws through onMatchStatusChanged.
     */
    public final void applyPushStatus(PushStatus status) {
        if (matchInfo != null) {
            long newElapsedTime = matchInfo.getElapsedTime();
            if (status.getSportId() == 1 && status.getMatchId() == matchId) {
                boolean timeIsAdvancing = status.getTimePlayed() >= newElapsedTime;
                boolean matchStateOrStatusChanged = status.getStatusCode() != matchInfo.getMatchStatusCodeValue();
                if (timeIsAdvancing || matchStateOrStatusChanged) {
                    newElapsedTime = maxAbs(newElapsedTime, status.getTimePlayed());
                    matchInfo.setElapsedTime(newElapsedTime);
                    matchInfo.setMatchStatus(status.getStatus());
                    matchInfo.setMatchStatusCode(status.getStatusCode());
                    String newStatus = ConstantStatusCode.getStatusText(this.matchInfo.getMatchTime(), status.getStatus(), status.getStatusCode(), (int) status.getTimePlayed(), 1);
                    skipStatusCheck = ConstantStatusCode.hasStarted(newStatus);
                    onMatchStatusChanged(status.getStatus(), newStatus);
                    // Both the static fragment reference and its adapter are checked for null
                    // before the adapter receives the new state.
                    if (FootballMatchOutsFragment.currentInstance != null) {
                        FootballMatchMsgAdapter adapter = FootballMatchOutsFragment.currentInstance.msgAdapter;
                        if (adapter != null) {
                            adapter.updateMatchState(matchInfo.matchStatusCode, matchInfo.matchStatus);
                        }
                    }
                }
            }
        }
    }

    @Override
    public RelativeLayout getTopPlayerLayout() {
        return findViewById(R.id.rl_top_layout);
    }

    /**
     * Both live buttons use this activity as their listener, and processClick handles their ids.
     * liveRoomParams must be set before this runs, because its room id forms the kick-out event
     * key.
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        btnAnimLive.setOnClickListener(this);
        btnVideoLive.setOnClickListener(this);
        // The key includes the room id, so only a kick-out from this room closes the screen.
        // isKickedOut is set before finish.
        LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + liveRoomParams.getRoomId(), Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean t) {
                        showToastMsgShort("您已被踢出房间");
                        isKickedOut = true;
                        finish();
                    }
                });
        ivHostLogo.setOnClickListener(FootballMatchActivity::onLogoClick);
        ivHostLogo.setOnClickListener(this::openHostTeamDetail);
        ivGuestLogo.setOnClickListener(this::openGuestTeamDetail);
    }

    @Override
    public String getGuestTitleText() {
        return   this.matchInfo != null ? this.matchInfo.getGuestTeamFullName() : super.getGuestTitleText();
    }

    /**
     * Binds every header view before anything reads them. The video controller is created only
     * after binding, and the player opens at once when the launch parameters ask for full screen.
     */
    @RequiresApi(api = 21)
    @Override
    public void initView() {
        super.initView();

        initSupportViews();
        tvMatchScoreLayout = findViewByResId(R.id.tvMatchScoreLayout);

        playerContainer = findViewByResId(R.id.fl_match_video_container);
        webContainer = findViewByResId(R.id.fl_match_animation_container);

        tvMatchHostScore = findViewByResId(R.id.tvMatchHostScore);
        tvMatchGuestScore = findViewByResId(R.id.tvMatchGuestScore);
        tvMatchHalfScore = findViewByResId(R.id.tvMatchHalfScore);
        tvMatchDQScore = findViewByResId(R.id.tvMatchDQScore);
        matchStatusTv = findViewByResId(R.id.matchStatusTv);
        ivHostLogo = findViewByResId(R.id.ivHostLogo);
        ivGuestLogo = findViewByResId(R.id.ivGuestLogo);
        ConstraintLayout clInfo = findViewByResId(R.id.matchInfoContainer);
        tvHostName = findViewByResId(R.id.tvHostName);
        tvGuestName = findViewByResId(R.id.tvGuestName);
        liveOrAnimLayout = findViewByResId(R.id.liveOrAnimBtnLayout);
        btnAnimLive = findViewByResId(R.id.btnAnimLive);
        btnVideoLive = findViewByResId(R.id.btnVideoLive);
        tvSepLine02 = findViewByResId(R.id.tvSepLine02);
        matchDateTv = findViewByResId(R.id.matchDateTv);
        tvScoreTag = findViewByResId(R.id.tvScoreTag);

        footBallEventView = findViewByResId(R.id.footBallEventView);
        footBallEventView.setVisibility(View.VISIBLE);

        this.voteView = (RelativeLayout) findViewByResId(R.id.voteView);

        initVideoController();
        if (launchLiveParams != null && launchLiveParams.isOpenFullScreen()) {
            showVideoPlayer();
        }
    }

    /**
     * Stores the entity, then fills league, date, names and logos and rebuilds the status text and
     * score rows. A null argument still resets the separator but skips everything else. The league
     * label is the name followed by the round, or a fallback string when the name is empty.
     */
    @Override
    public void onDetailUpdated(final MatchDetailEntity matchInfo) {
        this.matchInfo = matchInfo;
        //设置vs
        tvSepLine02.setText("-");
        if (this.matchInfo != null) {

            String leagueText;
            if (TextUtils.isEmpty(this.matchInfo.getLeagueName())) {
                leagueText = this.getString(R.string.match_no_league_name);
                this.tvMatchLeagueName.setText(leagueText);
            } else {
                leagueText = this.matchInfo.getLeagueName() + this.matchInfo.getRound();
                this.tvMatchLeagueName.setText(leagueText);
            }

            //日期
            String dateText = TimeUtils.formatMillisWithPattern(matchInfo.getMatchTime(), "yyyy-MM-dd HH:mm");
            matchDateTv.setText(DefaultV.defaultString(dateText));
            String homeText = this.matchInfo.getGuestTeamFullName();
            this.tvGuestName.setText(homeText);
            String awayText = this.matchInfo.getHostTeamFullName();
            this.tvHostName.setText(awayText);

            ImgLoadUtil.loadTeamPlaceholderImage(this, this.matchInfo.getGuestTeamLogo(), this.ivGuestLogo);
            ImgLoadUtil.loadTeamPlaceholderImage(this, this.matchInfo.getHostTeamLogo(), this.ivHostLogo);
            // The status text is built from match time, status, code and elapsed time.
            // skipStatusCheck and the stored status description both come from this text.
            String status = ConstantStatusCode.getStatusText(this.matchInfo.getMatchTime(), this.matchInfo.getMatchStatusValue(), this.matchInfo.getMatchStatusCodeValue(), (int)this.matchInfo.getElapsedTime(), 1);
            this.skipStatusCheck = ConstantStatusCode.hasStarted(status);
            this.matchInfo.setMatchStatusDesc(status);
            // While the match is in progress, non-empty extra info replaces the status label text.
            if (this.matchInfo.isInProgress()
                    && !TextUtils.isEmpty(this.matchInfo.getExtraInfo())) {
                String scoreText = this.matchInfo.getExtraInfo();
                this.setStatusText(scoreText);
            }

            // The flicker tag shows only when the status is a bare minute such as "67" or "90+".
            boolean isMatchMinuteStatus = this.isMatchTimeFormat(status);
            this.setVisibility(this.tvScoreTag, isMatchMinuteStatus);
            this.tvScoreTag.show(isMatchMinuteStatus);

            // Status values other than 1 and 4 show the score. For status 1 with kickoff within
            // the next 24 hours (between 0 and 86,400,000 ms ahead), a countdown starts instead.
            // Every other case hides both score rows. Example: status 1 with kickoff in two hours
            // counts down, while status 4 never does.
            if (this.matchInfo.getMatchStatusValue() != 1 && this.matchInfo.getMatchStatusValue() != 4) {
                this.updateScoreText(this.matchInfo.getHostTeamScoreValue(), this.matchInfo.getGuestTeamScore(), true);
                if (this.isLiveOrEnded(this.matchInfo.getMatchStatusValue(), this.matchInfo.matchStatusCode)) {
                    this.updateHalfScoreText(this.matchInfo.getHostHalfScoreValue(), this.matchInfo.getGuestHalfScore(), true);
                }
            } else {
                long gapHour = this.matchInfo.getMatchTime() - (new Date()).getTime();
                if (this.matchInfo.getMatchStatusValue() == 1 && gapHour > 0L && gapHour < 86400000L) {
                    this.startCountdown(this.matchInfo.getMatchTime());
                } else {
                    this.updateScoreText(0, 0, false);
                    this.updateHalfScoreText(0, 0, false);
                }
            }

            // Each live button needs both its saved preference and an available source.
            this.setVisibilities(SpUtil.getBoolean("showAnimation") && this.matchInfo.hasAnimUrl(), SpUtil.getBoolean("showVideo") && this.matchInfo.hasLiveStream());
            Logan.debugWithTag("直播地址:", "flv格式:" + matchInfo.getLiveFlvUrl() + "===\n  M3u8格式:" + matchInfo.getLiveM3u8Url());
            // pipUrl is the anchor id joined directly to the room record id.
            this.pipUrl = liveRoomParams.getAnchorId() + liveRoomParams.getRoomRecordId();
        }
    }

    /**
     * Rebuilds the tab names and fragments as parallel lists, so each index pairs a title with its
     * fragment. The lineup tab is added only when getHasLineup returns "1" or "2", while the info
     * and chat tabs are always added. matchInfo must be non-null.
     */
    @Override
    public void initTabFragments() {
        tabNameList.clear();
        fragmentList.clear();
        tabNameList.add(AppUtils.getString(R.string.score_match_info));
        fragmentList.add(FootballMatchOutsFragment.newInstance(this.matchInfo));

        if ("1".equals(this.matchInfo.getHasLineup()) || "2".equals(this.matchInfo.getHasLineup())) {
            tabNameList.add(AppUtils.getString(R.string.score_battle_array));
            fragmentList.add(FootballMatchBattleArrayFragment.newInstance(this.matchInfo, 1));
        }

        tabNameList.add(AppUtils.getString(R.string.score_talk_ball));
        fragmentList.add(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), liveRoomParams));

    }

    /**
     * Follows the tag's visibility as set by onDetailUpdated and onMatchStatusChanged.
     */
    @Override
    public boolean shouldShowFlicker() {
        return tvScoreTag.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getSportType() {
        return 1;
    }

    /**
     * For the animation button, having both a straight and an oblique URL opens a view-angle
     * choice. Otherwise the non-empty one is loaded, preferring the straight URL. For video, the
     * match must pass checkMatchPlayable and have a stream. Several streams open a line chooser. A
     * single stream plays directly for live status 0, or for status 1 loads a URL from the extra
     * note when that note is non-empty.
     */
    @Override
    public void processClick(View v) {
        super.processClick(v);
        if (v.getId() == R.id.btnAnimLive) {//动画
            if (!StringUtils.nullToEmpty(this.matchInfo.getAnimUrl()).equals("") && !StringUtils.nullToEmpty(this.matchInfo.getObliqueAnimUrl()).equals("")) {
                this.showViewAngleSelector();
            } else {
                this.showWebView(StringUtils.nullToEmpty(this.matchInfo.getAnimUrl()).equals("") ? this.matchInfo.getObliqueAnimUrl() : this.matchInfo.getAnimUrl(), this.matchInfo.hasObliqueAnim());
            }
        } else if (v.getId() == R.id.btnVideoLive) {//视频
            if (!this.checkMatchPlayable()) {return;}
            if (!this.matchInfo.hasLiveStream()) {
                ToastUtils.showShortToast(AppUtils.getString(R.string.score_no_match_live));
            } else {
                if (this.checkMatchAvailable(this.matchInfo)) {
                    if (this.matchInfo.getLiveStreamCount() > 1) {
                        this.showLineSelector();
                    } else {
                        int type = this.matchInfo.getLiveStatus();
                        if (type == 0) {
                            this.lineSelect = 0;
                            this.showVideoPlayer();
                        } else if (type == 1) {
                            this.lineSelect = 1;
                            if (!TextUtils.isEmpty(this.matchInfo.getExtraNote())) {
                                this.matchDetailVM.loadVideoUrl(this.matchInfo.getExtraNote(), this.matchInfo.getM3u8Uri());
                            } else {
                                this.showToastMsgShort(AppUtils.getString(R.string.score_video_dismiss_we_are_finding));
                            }
                        } else {
                            this.showToastMsgShort(AppUtils.getString(R.string.score_video_dismiss_we_are_finding));
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onMatchStatusChanged(int matchStatus, String status) {
        // Statuses 1 and 4 hide both score rows. Otherwise the half score is redrawn from
        // matchInfo, which applyPushStatus has already updated.
        if (matchStatus == 1 || matchStatus == 4) {
            this.updateScoreText(0, 0, false);
            this.updateHalfScoreText(0, 0, false);
        } else {
            if (isLiveOrEnded(this.matchInfo.getMatchStatusValue(), this.matchInfo.matchStatusCode)) {
                updateHalfScoreText(this.matchInfo.getHostHalfScoreValue(), this.matchInfo.getGuestHalfScore(), true);
            }
        }

        // The label and flicker tag are refreshed for every status, including the ones that hide
        // the scores.
        this.updateStatusText();
        boolean isMatchMinuteStatus = this.isMatchTimeFormat(status);
        this.setVisibility(this.tvScoreTag, isMatchMinuteStatus);
        this.tvScoreTag.show(isMatchMinuteStatus);
    }

}
