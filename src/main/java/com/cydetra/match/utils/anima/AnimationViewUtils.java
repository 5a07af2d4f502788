/*
 * Static helpers for a match screen's hint banner and goal alerts: slide and fade animations that
 * place a view by translationY measured from the screen height, a spinning refresh icon,
 * elapsed-minute text, sound-name to raw-resource mapping, sound playback and vibration.
 * slideViewUp and showHintAnimation share the same base offset and duration, subtract the status
 * bar height only in portrait when a navigation bar is detected, and raise the end position
 * further when the view carries a tag.
 */
package com.cydetra.match.utils.anima;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.utils.DisplayUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.lib_common.R;
import com.cydetra.match.widget.SimpleAnimationListener;

public class AnimationViewUtils {
    /**
     * Public and mutable; slideViewUp and showHintAnimation both read it, so changing it changes
     * both animations.
     */
    public static long ANIMATION_DURATION = 400L;
    /**
     * Gap in dp kept below the animated views, converted to pixels on each call.
     */
    public static int OFFSET_DP = 76;

    /**
     * Computes a base position that leaves room for number+1 rows of 76dp plus 14dp of padding
     * each, then animates from that base to 80dp or 140dp above it.
     */
    public static void slideViewUp(View view, int number, Activity activity) {
        int paramInt = 0;
        int statusBarHeight = DisplayUtil.getStatusBarHeight(null);
        // For example, number 1 reserves two rows: 152dp of rows and 28dp of padding below the
        // view.
        int rankHeight = DisplayUtil.dip2px(76) * (number + 1);
        int paddingHeight = DisplayUtil.dip2px(14) * (number + 1);
        float offsetPx = DisplayUtil.dip2px(OFFSET_DP);
        // The status bar height is subtracted only in portrait and when ImmersionBar.hasNavigationBar(activity)
        // is true.
        if (!isNotImmersive() && ImmersionBar.hasNavigationBar(activity)) {//沉浸式且有底部虚拟按键时扣除状态栏高度
            paramInt = statusBarHeight;
        }

        // For example, a 2000px screen at density 3 with number 0 and no deduction gives 2000 −
        // 228 − 228 − 42 = 1502px.
        float height = DisplayUtil.getDefaultScreenHeight() - paramInt - rankHeight - offsetPx - paddingHeight;
        float startY = height;
        int endOffsetDp = 80;
        // A non-null tag raises the end point by 140dp instead of 80dp; showHintAnimation applies
        // the same rule.
        if(view.getTag()!=null){
            endOffsetDp = 140;
        }
        float endY = height - DisplayUtil.dip2px(endOffsetDp);
        // The animation always starts at the computed base, so any earlier translation of the view
        // jumps there first.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveAnimator);
        set.setDuration(ANIMATION_DURATION);
        set.start();
    }

    /**
     * 根据音效名称获取资源id
     *
     * @param soundName
     * @return
     */
    public static int getVoiceRawRes(String soundName) {
        // soundName must not be null, because a switch on a null String throws. "Voice_Silence"
        // returns 0 instead of a resource id, and unknown names fall back to the default sound.
        switch (soundName) {
            case "Voice_Default":
                return R.raw.football_get_score_default;
            case "Voice_Horn":
                return R.raw.football_get_score_horn;
            case "Voice_Whistle":
                return R.raw.football_get_score_whistle;
            case "Voice_Tum":
                return R.raw.football_get_score_tum;
            case "Voice_Broadcast":
                return R.raw.football_get_score_broadcast;
            case "Voice_Win":
                return R.raw.football_get_score_win;
            case "Voice_Silence":
                return 0;
            default:
                return R.raw.football_get_score_default;
        }
    }


    /**
     * 判断是否有底部虚拟导航栏(底部虚拟键盘)
     *
     * @return boolean
     */
    public static boolean hasNavigationBar(Activity activity) {
        //获取Window区域高度
        int ii = activity.getWindow().getDecorView().getHeight();
        //获取屏幕区域高度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int kk = dm.heightPixels;
        int barHeight = DisplayUtil.getSystemStatusBarHeight();
        // Adds the status bar height when it is known. For example, a decor height of 2340 against
        // 2200 + 140 is equal and gives false; any mismatch, in either direction, counts as a
        // navigation bar.
        if (barHeight > 0) {
            return ii != kk + barHeight;
        }
        return ii != kk;
    }


    /**
     * 是否非沉浸式(横屏时为true)
     *
     * @return
     */
    public static boolean isNotImmersive() {
        // Only orientation decides the result; portrait always returns false.
        if (!DisplayUtil.isPortrait()) {//横屏
            return true;
        }
        return false;
    }


    /**
     *  设置比赛进行时长
     * @param timeSeconds 后台返回的时间 时长
     * @param startTime 开赛时间戳
     * @param tvTime 展示的TextView
     */
    public static void setMatchMinute(long timeSeconds,long startTime , TextView tvTime){
        long mPassingTimes = 0L;
        // The server duration is rounded up to whole minutes: 61s gives 2, 120s gives 2, and zero
        // or a negative value switches to the clock path.
        if(timeSeconds>0){
            if(timeSeconds%60==0){//整除不多一分钟
                mPassingTimes=(timeSeconds/60);
            }else{//不能整除加一分钟
                mPassingTimes=((int)Math.ceil(timeSeconds*1F/60F));
            }
        }else{
            // Elapsed milliseconds since startTime are rounded up the same way; a startTime in the
            // future gives a zero or negative minute count, so the result stays 0.
            long passedMillis = System.currentTimeMillis() - startTime;
            long passedMinutes;
            if(passedMillis %60000==0){//整除不多一分钟
                passedMinutes=(passedMillis/60000);
            }else{//不能整除加一分钟
                passedMinutes=((int)Math.ceil(passedMillis*1F/60000F));
            }

            if(passedMinutes>=0){
                mPassingTimes=passedMinutes;
            }
        }
        // Only 91 minutes or more show " 90+"; exactly 90 shows "90'".
        if (mPassingTimes > 90) {//大于90
            tvTime.setText(" 90+");
        } else {
            tvTime.setText(mPassingTimes + "'");
        }
    }


    /**
     * 显示并开始旋转动画
     *
     * @param view
     */
    public static void showRotating(final View view) {
        view.setVisibility(View.VISIBLE);
        startRotation(view);
    }
    /**
     * 旋转动画
     *
     * @param view
     */
    public static void startRotation(final View view) {
        // Each full turn around the view's centre takes 500ms and repeats indefinitely through
        // setRepeatCount.
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        //显示在动画集中最后一个动画的最后帧上
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.INFINITE);
        //使用线性插值器
        animation.setInterpolator(new LinearInterpolator());
        //无限重复
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }
    /**
     * 提示(绿色，待刷新，断网）整体出现动画
     * @param rootView
     */
    public static void showHintAnimation(View rootView , final View rotatinView,final boolean isplay,Activity activity ,int archerController
            ,int statusBarHeight) {
        int top = DisplayUtil.getStatusBarHeight(null);
        int paramInt = 0;
        float offsetPx = DisplayUtil.dip2px(OFFSET_DP);
        // This uses this class's own hasNavigationBar, whereas slideViewUp uses ImmersionBar's
        // check, so the two can disagree on the same screen.
        if (!isNotImmersive() && hasNavigationBar(activity)) {//沉浸式且有底部虚拟按键时扣除状态栏高度
            paramInt = top;
        }
        int endY = 80;
        if(rootView.getTag()!=null){
            endY = 140;
        }

        // The view enters from the bottom edge of the screen and fades from 0 to 1 while it moves
        // up.
        float startY = DisplayUtil.getDefaultScreenHeight();
        // For example, a 2000px screen at density 3 with no tag and no deduction ends at 2000 −
        // 240 − 228 = 1532px.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(rootView, "translationY", startY, DisplayUtil.getDefaultScreenHeight() - paramInt -  DisplayUtil.dip2px(endY) - offsetPx);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveAnimator, alpha);
        set.setDuration(ANIMATION_DURATION);
        set.start();
        // The listener is attached after start(), yet it still receives onAnimationEnd because the
        // 400ms set ends on a later frame.
        set.addListener(new SimpleAnimationListener(rotatinView){
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {//刷新动画
                // isplay alone decides whether rotatinView, held as targetView by
                // SimpleAnimationListener, starts spinning once the slide ends.
                if(isplay){
                    View target = this.targetView;
                    if (target != null) {
                        showRotating(target);
                    }
                }
            }
        });
        // rootView must contain rl_hint_top_layout, otherwise findViewById returns null and this
        // call throws.
        rootView.findViewById(com.cydetra.match.R.id.rl_hint_top_layout).setOnClickListener(new OnMultiClickListener(){

            @Override
            public void onMultiClick(View v) {
                //点击整体layout为防止透传做的处理
            }
        });
    }


    /**
     * 播放音效
     * @param type
     */
    public static void playSound(int type) {
        try {
            // type is a raw resource id. Each call creates its own player, which releases itself
            // on completion; when create returns null, nothing plays.
            MediaPlayer mp = MediaPlayer.create(AppContext.getContext(), type);
            if (mp != null) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 震动300毫秒
     */
    @SuppressLint("MissingPermission")
    public static void vibrate() {
        Vibrator mVibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // This needs the VIBRATE permission; the annotation only silences the lint check.
        mVibrator.vibrate(300);
    }
}
