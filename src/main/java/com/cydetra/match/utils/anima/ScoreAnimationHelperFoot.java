/*
 * Shows football goal and red-card pop-ups in a floating overlay placed on the current page's
 * content view, with optional vibration and sound. Pushes arrive from the event bus and are queued
 * with a timestamp. A one-second Rx interval on the main thread polls one entry per tick, checks
 * app readiness and whether the match should show, then binds a pooled view, adds it to the
 * overlay and schedules its timed removal. shownViews keeps the visible pop-ups oldest first; each
 * new one slides the others up and fades the oldest out once more than maxViewCount are shown, and
 * a faded view is reset, detached and released to the pool. openScoreMarket has to run before any
 * pop-up, since it creates overlayLayout and sets activity.
 */
package com.cydetra.match.utils.anima;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.core.lib.app.config.MatchConstants;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.push.EventBean;
import com.core.lib.common.data.push.PushScore;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.score.IScoreHelper;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.Selector;
import com.core.lib.utils.ActivityHelper;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.SpUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.ui.FootballMatchActivity;
import com.cydetra.match.utils.manager.MatchHomeDataManager;
import com.cydetra.match.widget.SimpleAnimationListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.M)
public class ScoreAnimationHelperFoot implements IScoreHelper {

    /**
     * 同时显示的弹窗上限，超出的会被回收
     */
    public int maxViewCount;
    /**
     * Effect flags, reloaded from MatchConstants.ScoreSetConstant in showNextPopAnimation before
     * each pop-up and read by playGoalEffect and playRedCardEffect.
     */
    public boolean goalVibrate;
    public boolean redCardVibrate;
    public boolean redCardVoice;
    public String voiceType;
    public long animationDuration;//动画 完成时间
    public FrameLayout overlayLayout;
    public ViewGroup parentLayout;
    public Activity activity;
    /**
     * The page the overlay is attached to, set together with activity in openScoreMarket and
     * compared by reference there.
     */
    public Activity currentActivity;
    /**
     * Filled by enqueueGoal and drained by pollPopAnimation, both synchronized on this helper; the
     * timer observer checks it to decide when to stop.
     */
    public Queue<PopAnimationBean> pendingAnimations;
    public Disposable timerDisposable;
    public ViewPool viewPool;
    /**
     * Oldest first: addScoreView appends and evicts from index 0, and relayoutViews reverses a
     * copy for the slide indexes.
     */
    public List<View> shownViews;
    /**
     * Turns true after the first view whose layout has both the top and setting layouts, so only
     * that view shows the setting panel.
     */
    public boolean settingsInitialized;
    @SuppressLint("UseSparseArrays")
    public Map<Integer, WeakReference<PushScore>> recentScores;
    /**
     * Maps each shown view to the token of its latest scheduled removal; animateOutView clears the
     * entry.
     */
    private final Map<View, Object> scoreRemovalTokens = new HashMap<>();

    /**
     * Pop-up views are inflated from context into a pool; every football score push is queued as
     * a goal (enqueueGoal). The overlay joins each page as it resumes (openScoreMarket).
     */
    public ScoreAnimationHelperFoot(Context context) {
        // At most three pop-ups stay on screen; addScoreView fades out the oldest beyond this.
        maxViewCount = 3;
        animationDuration = AnimationViewUtils.ANIMATION_DURATION;
        pendingAnimations = new LinkedList<>();
        shownViews = new ArrayList<>();
        recentScores = new HashMap<>();
        AnimatorViewPool pool = new AnimatorViewPool();
        pool.cache = new LinkedList<>();
        // With maxViewCount 3 this is 4: addScoreView trims shownViews to 3, and an evicted view
        // goes back to the pool only when its fade-out ends.
        pool.maxSize = maxViewCount + 1;
        pool.layoutRes = R.layout.view_score_animation;
        pool.inflater = LayoutInflater.from(context);
        viewPool = pool;
        // observeForever has no lifecycle owner, so pushes keep being queued whichever page is
        // shown, from the helper's creation on.
        LiveEventBus.get("score_football", PushScore.class).observeForever(this::enqueueGoal);
    }

    /**
     * Queues the push as a goal of the side it names and starts the timer observer, which shows
     * the queue one pop-up a second and stops once it is empty.
     */
    public final synchronized void enqueueGoal(PushScore pushScore) {
        PopAnimationBean bean = new PopAnimationBean();
        bean.data = pushScore;
        bean.time = System.currentTimeMillis();
        // hostScore marks which side scored and later picks which indicator bindGoalView shows.
        bean.isHost = pushScore.hostScore;
        pendingAnimations.offer(bean);
        // The observer's onSubscribe stores the Disposable during subscribe, so further pushes
        // while the timer runs only join the queue; cancelTimer clears it once the queue is empty.
        if (timerDisposable == null) {
            ScoreAnimationHelperFootTimerObserver timer = new ScoreAnimationHelperFootTimerObserver();
            timer.owner = this;
            // Initial delay 0 makes the first tick, and so the first pop-up, come at once, and
            // ticks run on the main thread where the views are touched.
            Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(timer);
        }
    }

    /**
     * Picks a team name by matchType: 1 uses cn only, 3 tries en then cn, any other value tries gb
     * then cn, with the empty-name string as last fallback. en and gb are skipped when blank after
     * trim, cn only when empty, so a cn of one space is returned as is. Example: matchType 3, en
     * of two spaces and cn "A" gives "A".
     */
    public static String getTeamName(int matchType, String cn, String gb, String en, int size) {
        if (matchType == 1) {
            if (cn != null && !TextUtils.isEmpty(cn)) {
                return cn;
            }
            return AppUtils.getString(R.string.match_no_team_name_empty);
        } else if (matchType == 3) {
            if (en != null && !en.trim().isEmpty()) {
                return en;
            }
            if (cn != null && !TextUtils.isEmpty(cn)) {
                return cn;
            }
            return AppUtils.getString(R.string.match_no_team_name_empty);
        } else {
            if (gb != null && !gb.trim().isEmpty()) {
                return gb;
            }
            if (cn != null && !TextUtils.isEmpty(cn)) {
                return cn;
            }
            return AppUtils.getString(R.string.match_no_team_name_empty);
        }
    }

    /**
     * Copies shownViews and reverses the copy, so the newest shown view gets index 0 and the
     * oldest the highest, then passes each index to slideViewUp; shownViews itself keeps its
     * oldest-first order.
     */
    public final void relayoutViews() {
        final List<View> toRemove = new ArrayList<>();
        toRemove.addAll(shownViews);
        // 反向遍历
        Collections.reverse(toRemove);
        for (int index = 0; index < toRemove.size(); index++) {
            View view = toRemove.get(index);
            AnimationViewUtils.slideViewUp(view, index, activity);
        }
    }

    /**
     * The view leaves shownViews before fading, so relayoutViews and the eviction in addScoreView
     * stop counting it.
     */
    private void removeScoreView(View view) {
        shownViews.remove(view);
        animateOutView(view);
    }

    private void removeHintView(View view) {
        shownViews.remove(view);
        animateOutView(view);
    }

    /**
     * Nulling timerDisposable after dispose lets the next enqueueGoal start a fresh interval.
     */
    public final void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Undoes the fade-out's alpha and scale, any vertical translation and running animations, so a
     * pooled view is reused from its laid-out state; the frame-type child is cleared on its own
     * because clearAnimation on the parent does not stop a child's animation.
     */
    public final void resetView(View view) {
        View frameTypeView = view.findViewById(R.id.iv_score_frame_type);
        if (frameTypeView != null) {
            frameTypeView.clearAnimation();
        }
        view.clearAnimation();
        view.setTranslationY(0);
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
    }

    /**
     * Runs removal after delayMs unless the view was animated out, or handed out again with a
     * newer removal, in the meantime.
     */
    private void removeLater(View itemView, Runnable removal, long delayMs) {
        // A new Object per call gives this scheduling its own identity, checked with == when the
        // delay ends.
        final Object token = new Object();
        scoreRemovalTokens.put(itemView, token);
        AppUtils.runDelayed(() -> {
            if (scoreRemovalTokens.get(itemView) == token) {
                removal.run();
            }
        }, delayMs);
    }

    public final void animateOutView(final View view) {
        // Dropping the token first stops a pending auto-removal, so a view evicted early by
        // addScoreView is not faded out a second time when its timer fires.
        scoreRemovalTokens.remove(view);
        view.clearAnimation();
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.6f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.6f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim, anim2, anim3);
        animSet.setDuration(animationDuration);
        animSet.start();
        animSet.addListener(new SimpleAnimationListener(view) {
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                // targetView is nulled after the first cleanup, so when a cancel is followed by
                // the end callback the view is detached and released only once; reset runs before
                // release so the pooled view is not left faded or shrunk.
                if (targetView != null) {
                    resetView(targetView);
                    // 从父容器中移除
                    overlayLayout.removeView(targetView);
                    // 放回view池
                    viewPool.release(targetView);
                    targetView = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (targetView != null) {
                    resetView(targetView);
                    // 从父容器中移除
                    overlayLayout.removeView(targetView);
                    // 放回view池
                    viewPool.release(targetView);
                    targetView = null;
                }
            }
        });
    }

    //展示比分
    public void showGoalScore(PushScore pushScore, boolean isHost) {
        if (pushScore == null) {
            return;
        }
        // 从视图池中获取一个view
        View itemView = viewPool.get();
        // A null from the pool skips binding, recording and the timed removal, so this push is not
        // shown.
        if (itemView != null) {
            bindGoalView(pushScore, isHost, itemView);
            recentScores.put(pushScore.matchId, new WeakReference<>(pushScore));
            //5s后自动隐藏
            removeLater(itemView, () -> removeScoreView(itemView), 5 * 1_000L);
            // bindGoalView has already attached the view to the overlay; addScoreView then slides
            // the older views and trims the list to maxViewCount.
            addScoreView(itemView);
        }
    }

    /**
     * Fills a pooled view with the goal's teams, scores and minute, attaches it to overlayLayout
     * and starts the pop-up animation; the frame icon and hint-type text are set here because
     * showRedCard fills views from the same pool.
     */
    public final void bindGoalView(PushScore pushScore, boolean isHost, View itemView) {
        TextView vsa_matchTimeTv = itemView.findViewById(R.id.vsa_matchTimeTv);
        TextView iv_score_frame_hint_type = itemView.findViewById(R.id.iv_score_frame_hint);
        TextView iv_score_frame_type = itemView.findViewById(R.id.iv_score_frame_type);

        TextView hostTeamNameTv = itemView.findViewById(R.id.hostTeamNameTv);
        ImageView iv_indicator_1 = itemView.findViewById(R.id.iv_indicator_1);
        TextView vsaHostScoreTv = itemView.findViewById(R.id.vsaHostScoreTv);

        TextView guestTeamNameTv = itemView.findViewById(R.id.guestTeamNameTv);
        ImageView iv_indicator_2 = itemView.findViewById(R.id.iv_indicator_2);
        TextView vsaGuestScoreTv = itemView.findViewById(R.id.vsaGuestScoreTv);
        ImageView vsaScoreTimesIv = itemView.findViewById(R.id.iv_score_tankuang_line);
        vsaScoreTimesIv.setBackgroundResource(R.drawable.saishi_fenggexian);
        initSettingView(itemView);
        TextView iv_score_frame_hint_type2 = itemView.findViewById(R.id.iv_score_frame_hint_type);
        iv_score_frame_hint_type2.setText("");
        iv_score_frame_type.setBackgroundResource(R.drawable.icon_jinqiu);
        iv_score_frame_type.setText("");
        // Only the scoring side's marker shows: a host goal makes indicator 1 visible, otherwise
        // indicator 2.
        iv_indicator_1.setVisibility(isHost ? View.VISIBLE : View.INVISIBLE);
        iv_indicator_2.setVisibility(isHost ? View.INVISIBLE : View.VISIBLE);
        if (pushScore != null) {
            String homeTeam = pushScore.hostTeamName;
            String homeEnglishTeam = pushScore.enHostTeamName;
            String guestTeam = pushScore.guestTeamName;
            String guestEnglishTeam = pushScore.enGuestTeamName;
            long matchMinute = pushScore.timePlayed;
            long times = pushScore.matchTime;
            // 赋值相应的数据
            hostTeamNameTv.setText(ScoreAnimationHelperFoot.getTeamName(MatchConstants.ScoreSetConstant.setCountLimit, homeTeam, pushScore.tcHostTeamName, homeEnglishTeam, 1));
            guestTeamNameTv.setText(ScoreAnimationHelperFoot.getTeamName(MatchConstants.ScoreSetConstant.setCountLimit, guestTeam, pushScore.tcGuestTeamName, guestEnglishTeam, 1));
            vsaHostScoreTv.setText(String.valueOf(pushScore.hostTeamScore));
            vsaGuestScoreTv.setText(String.valueOf(pushScore.guestTeamScore));
            AnimationViewUtils.setMatchMinute(matchMinute, times, vsa_matchTimeTv);
            iv_score_frame_hint_type.setVisibility(View.GONE);
        }
        overlayLayout.addView(itemView);
        // 显示弹窗动画
        AnimationViewUtils.showHintAnimation(itemView, iv_score_frame_type, true, activity, pushScore.matchId, 1);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showRedCard(EventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        View itemView = viewPool.get();
        if (itemView != null) {
            TextView vsa_matchTimeTv = itemView.findViewById(R.id.vsa_matchTimeTv);
            RelativeLayout rl_score_frame_hint_container = itemView.findViewById(R.id.rl_score_frame_hint_container);
            TextView iv_score_frame_hint = itemView.findViewById(R.id.iv_score_frame_hint);
            TextView iv_score_frame_hint_type2 = itemView.findViewById(R.id.iv_score_frame_hint_type);
            TextView iv_score_frame_type = itemView.findViewById(R.id.iv_score_frame_type);
            RelativeLayout rl_host_away_score_container = itemView.findViewById(R.id.rl_host_away_score_container);
            TextView hostTeamNameTv = itemView.findViewById(R.id.hostTeamNameTv);
            ImageView iv_indicator_1 = itemView.findViewById(R.id.iv_indicator_1);
            TextView vsaHostScoreTv = itemView.findViewById(R.id.vsaHostScoreTv);

            TextView guestTeamNameTv = itemView.findViewById(R.id.guestTeamNameTv);
            ImageView iv_indicator_2 = itemView.findViewById(R.id.iv_indicator_2);
            TextView vsaGuestScoreTv = itemView.findViewById(R.id.vsaGuestScoreTv);

            initSettingView(itemView);

            // Only team 1 marks the host; any other value marks the guest.
            iv_indicator_1.setVisibility(eventBean.team == 1 ? View.VISIBLE : View.INVISIBLE);
            iv_indicator_2.setVisibility(eventBean.team == 1 ? View.INVISIBLE : View.VISIBLE);

            // Event type 22 swaps the score row for the hint row with the running card count;
            // other types show homeNum and awayNum as the score.
            if (eventBean.eventType == 22) {
                rl_score_frame_hint_container.setVisibility(View.VISIBLE);
                rl_host_away_score_container.setVisibility(View.GONE);
                iv_score_frame_type.setBackgroundResource(R.drawable.icon_hp_2);
                // Example: homeNum 1 and awayNum 2 give "全场第 3张", and buildHintText enlarges
                // "3张".
                int amount = eventBean.homeNum + eventBean.awayNum;
                String amountStr = "全场第 " + amount + "张";
                Spannable template = this.buildHintText(amountStr);
                iv_score_frame_hint.setText(template);
                iv_score_frame_hint_type2.setText("红牌");
            } else {
                rl_score_frame_hint_container.setVisibility(View.GONE);
                rl_host_away_score_container.setVisibility(View.VISIBLE);
                vsaHostScoreTv.setText(String.valueOf(eventBean.homeNum));
                vsaGuestScoreTv.setText(String.valueOf(eventBean.awayNum));
            }
            hostTeamNameTv.setText(ScoreAnimationHelperFoot.getTeamName(MatchConstants.ScoreSetConstant.setCountLimit, eventBean.homeTeamName, eventBean.tcHostTeamName, eventBean.enHomeTeamName, 1));
            guestTeamNameTv.setText(ScoreAnimationHelperFoot.getTeamName(MatchConstants.ScoreSetConstant.setCountLimit, eventBean.awayTeamName, eventBean.tcAwayTeamName, eventBean.enAwayTeamName, 1));
            AnimationViewUtils.setMatchMinute(eventBean.occurTime, eventBean.matchTime, vsa_matchTimeTv);
            overlayLayout.addView(itemView);
            // 显示弹窗动画
            AnimationViewUtils.showHintAnimation(itemView, iv_score_frame_type, false, activity, eventBean.matchId, 1);
            //3s后自动隐藏
            removeLater(itemView, () -> removeHintView(itemView), 3 * 1_000L);
            // The red-card removal comes after 3 * 1_000L = 3000 ms, against 5000 ms for goals;
            // adding then slides and trims as for goals.
            addScoreView(itemView);
            // 弹框顶部点击
            itemView.findViewById(R.id.rl_hint_top_layout).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // This listener is installed after initSettingView, which clears the top
                    // layout's listener or installs an empty one, so on red-card pop-ups
                    // navigation is what stays.
                    RouterIntent.startMatchPage(activity, eventBean.matchId, 1);
                }
            });
        }
    }

    /**
     * Enlarges the last two characters to 1.4 times the text size; hintLabel needs at least two
     * characters, since a shorter one gives a negative start that setSpan rejects.
     */
    public final Spannable buildHintText(String hintLabel) {
        int start = hintLabel.length() - 2;
        int end = hintLabel.length();
        Spannable template = new SpannableString(hintLabel);
        template.setSpan(new RelativeSizeSpan(1.4f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return template;
    }

    /**
     * Shares the instance lock with enqueueGoal, so offering and polling do not interleave on the
     * LinkedList; an empty queue yields null.
     */
    public final synchronized PopAnimationBean pollPopAnimation() {
        if (pendingAnimations.isEmpty()) {
            return null;
        }
        return pendingAnimations.poll();
    }

    public final void playRedCardEffect(EventBean eventBean) {
        if (redCardVibrate) {
            AnimationViewUtils.vibrate();
        }
        if (redCardVoice) {
            AnimationViewUtils.playSound(com.cydetra.lib_common.R.raw.f_goal_redcard);
        }
    }

    public final void playGoalEffect(PushScore pushScore, boolean isHost) {
        if (goalVibrate) {
            AnimationViewUtils.vibrate();
        }
        // 0 is never a valid Android resource id, so a 0 from getVoiceRawRes skips playback.
        int raw_id = AnimationViewUtils.getVoiceRawRes(voiceType);
        if (raw_id != 0) {
            AnimationViewUtils.playSound(raw_id);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void showNextPopAnimation() {
        // The entry is polled before the readiness and immersive checks, so a push taken while
        // either check fails is dropped, not retried.
        PopAnimationBean animationBean = pollPopAnimation();
        if (!AppContext.isReady()) {
            return;
        }
        if (AnimationViewUtils.isNotImmersive()) {
            return;
        }
        try {
            if (animationBean != null) {
                // voiceType is fixed to Voice_Default, so getVoiceRawRes gets the same key for
                // each pop-up.
                voiceType = "Voice_Default";
                goalVibrate = MatchConstants.ScoreSetConstant.goalVibration;
                redCardVoice = MatchConstants.ScoreSetConstant.redVoice;
                redCardVibrate = MatchConstants.ScoreSetConstant.redVibration;
                if (animationBean.data instanceof PushScore) {
                    if (!shouldShowFootball(((PushScore) animationBean.data).getMatchId())) {
                        return;
                    }
                    showGoalScore((PushScore) animationBean.data, animationBean.isHost);
                    playGoalEffect((PushScore) animationBean.data, animationBean.isHost);
                } else if (animationBean.data instanceof EventBean) {
                    // Only event type 22 is shown; any other EventBean is dropped once polled.
                    if (((EventBean) animationBean.data).eventType == 22) {
                        boolean bool = shouldShowFootball(((EventBean) animationBean.data).getMatchId());
                        if (!bool) {
                            return;
                        }
                        showRedCard((EventBean) animationBean.data);
                        playRedCardEffect((EventBean) animationBean.data);
                    }
                }
            }
        } catch (Exception e) {
            // An exception while binding or playing is printed and swallowed, so onError is not
            // reached and the interval goes on to the next entry.
            e.printStackTrace();
        }
    }

    @Override
    public void openScoreMarket(Activity newActivity) {
        if (this.currentActivity == newActivity) {
            return;
        }
        this.currentActivity = newActivity;
        this.activity = newActivity;
        // 从旧页面的根布局中移除浮层
        if (parentLayout != null && overlayLayout != null && parentLayout.indexOfChild(overlayLayout) >= 0) {
            parentLayout.removeView(overlayLayout);
        }
        parentLayout = ScreenUtils.getContentView(newActivity);
        if (overlayLayout == null) {
            // Inflated once with no root, so the layout_ attributes on its root are not applied,
            // then reused on each page with its shown pop-ups inside.
            overlayLayout = (FrameLayout) newActivity.getLayoutInflater().inflate(R.layout.layout_overlay_window_foot, null);
        }
        parentLayout.addView(overlayLayout);
    }

    /**
     * relayoutViews runs before the new view joins shownViews, so only the older views slide up.
     */
    public final void addScoreView(View itemView) {
        relayoutViews();
        shownViews.add(itemView);
        int viewCount = shownViews.size();
        // Example: a fourth view makes the size 4 with maxViewCount 3, so the loop runs once and
        // fades out the view at index 0, the oldest.
        if (viewCount > maxViewCount) {
            for (int i = viewCount - maxViewCount; i > 0; i--) {
                View view = shownViews.remove(0);
                animateOutView(view);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void initSettingView(View itemView) {
        RelativeLayout rl_hint_top_layout = itemView.findViewById(R.id.rl_hint_top_layout);
        RelativeLayout rl_setting_layout = itemView.findViewById(R.id.rl_setting_layout);
        // Both layouts must exist in the view; otherwise nothing here runs and settingsInitialized
        // stays false.
        if (rl_setting_layout != null && rl_hint_top_layout != null) {
            Selector selector = itemView.findViewById(R.id.selector_type);
            selector.setItems(R.layout.item_selector, new String[]{"开", "关"});
            boolean isShock = SpUtil.getBooleanWithDefault("FOOTBALL_GOAL_VOICE", MatchConstants.ScoreSetConstant.goalVoice) || SpUtil.getBooleanWithDefault("FOOTBALL_GOAL_VIBRATION", MatchConstants.ScoreSetConstant.goalVibration);
            boolean isVoice = SpUtil.getBooleanWithDefault("FOOTBALL_RED_VOICE", MatchConstants.ScoreSetConstant.redVoice) || SpUtil.getBooleanWithDefault("f_cornerkick_warn", false);
            boolean rvs = SpUtil.getBooleanWithDefault("FOOTBALL_RED_VIBRATION", MatchConstants.ScoreSetConstant.redVibration);
            // 任一提醒开启时选中“开”
            selector.setSelectItem(isShock || isVoice || rvs ? 0 : 1);
            rl_hint_top_layout.setBackgroundResource(R.drawable.img_pop_img);
            // Each bind first hides the setting panel and clears the tag and click listener, since
            // a pooled view may carry them from the first pop-up.
            rl_setting_layout.setVisibility(View.GONE);
            itemView.setTag(null);
            rl_hint_top_layout.setOnClickListener(null);

            // Only the first qualifying view gets the panel, the tag object marking it and the
            // selector listener.
            if (!settingsInitialized) {
                rl_hint_top_layout.setBackgroundResource(R.drawable.img_hint_dialog_top);
                rl_setting_layout.setBackgroundResource(R.drawable.img_hint_dialog_bottom);
                rl_setting_layout.setVisibility(View.VISIBLE);
                itemView.setTag(new Object());
                // Index 0 (开) stores true and index 1 (关) false, for goal vibration, red voice and
                // red vibration.
                selector.setOnItemClickListener(index -> {
                    SpUtil.putBoolean("FOOTBALL_GOAL_VIBRATION", index == 0);
                    SpUtil.putBoolean("FOOTBALL_RED_VOICE", index == 0);
                    SpUtil.putBoolean("FOOTBALL_RED_VIBRATION", index == 0);
                });
                // 弹框顶部点击
                rl_hint_top_layout.setOnClickListener(new View.OnClickListener() {
                    // An empty listener still makes the layout clickable, so taps on it are
                    // consumed rather than reaching views underneath.
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            settingsInitialized = true;
        }
    }

    /**
     * Reads the user id when logged in, or the device id otherwise, and returns true either way.
     */
    public final boolean syncUserState(int matchId, int type) {
        if (LoginManager.getUserInfo() != null) {
            BaseHttpApi.getUidString();
        } else {
            BaseHttpApi.getDeviceId();
        }
        return true;
    }

    /**
     * Compares the class name of the first running task's top activity with ActivityHelper's top
     * activity, or with the app's home activity when that is null; an empty task list or a
     * SecurityException gives false.
     */
    public final boolean isAppTopActivity(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            if (runningTaskInfos.size() > 0) {
                // 获取栈顶的activity name
                ComponentName cn = runningTaskInfos.get(0).topActivity;
                Activity activity = ActivityHelper.getTopActivity();
                if (activity != null) {
                    return (activity.getClass().getName().equals(cn.getClassName()));
                }
                // 栈顶的activity是否是当前app的主页面
                return (AppContext.getApplication().getAppConfig().getHomeActivityName().equals(cn.getClassName()));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows when syncUserState reports true; otherwise this app must be on top with home tab 1
     * selected, and the top task's activity must be the home activity or FootballMatchActivity,
     * with the log tags marking which branch decided.
     */
    public boolean shouldShowFootball(int matchId) {
        boolean isAttention = syncUserState(matchId, 1);
        if (isAttention) {
            Log.d("judgeUnAttFootballShow", "1,matchId:" + matchId);
            return true;
        }
        // activity is the page set by openScoreMarket and serves both system-service lookups here.
        boolean showNoAttention = isAppTopActivity(activity) && MatchHomeDataManager.getInstance().getHomeTab() == 1;
        if (!showNoAttention) {
            Log.d("judgeUnAttFootballShow", "2");
            return false;
        }

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo.size() > 0) {
            ComponentName componentName = runningTaskInfo.get(0).topActivity;
            String curName = componentName.getClassName();
            if (curName.equals(AppContext.getApplication().getAppConfig().getHomeActivityName())) {
                Log.d("judgeUnAttFootballShow", "3");
                return true;
            } else if (FootballMatchActivity.class.getName().equals(curName)) {
                return true;
            } else {
                Log.d("judgeUnAttFootballShow", "6");
                return false;
            }
        } else {
            Log.d("judgeUnAttFootballShow", "6");
            return false;
        }
    }

}
