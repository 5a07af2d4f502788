/*
 * Keeps a touch-passing overlay layout attached on top of the current activity's content view for
 * goal animations. The constructor inflates the overlay and adds it; openScoreMarket detaches it
 * from the old container and re-adds it under a newly shown activity. activity, container,
 * anchorView and overlayLayout are shared state that the nested listeners also use, to start
 * rotation or to remove finished pop-up views from the overlay.
 */
package com.cydetra.match.utils.anima;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.core.lib.app.config.MatchConstants;
import com.core.lib.common.baseapp.AppManager;
import com.core.lib.common.score.IScoreHelper;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ScreenUtils;
import com.cydetra.match.R;
import com.cydetra.match.ui.FootballMatchActivity;
import com.cydetra.match.utils.manager.MatchHomeDataManager;
import com.cydetra.match.widget.PenetrateFrameLayout;
import com.cydetra.match.widget.SimpleAnimationListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 进球动画的帮助类
 *
 */
public class ScoreAnimationHelper implements IScoreHelper {
    public Activity activity;
    public ViewGroup container;//内容布局
    private LinkedList<View> bottomAreaQueue = new LinkedList<>();
    public View anchorView;//内容面板的第一个view
    public PenetrateFrameLayout overlayLayout;//覆盖窗口布局
    /**
     * It is built with this during field initialization, before the constructor body has set
     * activity.
     */
    public PenetrateFrameLayout.TouchEventListener touchListener = new ScoreFrameTouchListener(this);//事件监听
    public int iconSizeDp = 76;//单位dp
    private Map<Integer, String> phabletJumpUrl = new HashMap<>();
    private Map<Integer, String> aiqiyiJumpUrl = new HashMap<>();
    private Map<Integer, String> videoPlayJumpUrl = new HashMap<>();
    private Map<Integer, String> iqiyiJumpGameUrl = new HashMap<>();
    private Map<Integer, String> matchJumpUrl = new HashMap<>();

    public ScoreAnimationHelper(Activity activity) {
        //获取实际窗口内容view
        container = ScreenUtils.getContentView(activity);
        // The first child is read before the overlay is added, so anchorView is the activity's own
        // content and not the overlay.
        anchorView = container.getChildAt(0);
        //初始化覆盖窗口的view
        overlayLayout = (PenetrateFrameLayout) activity.getLayoutInflater().inflate(R.layout.layout_overlay_window, null);
        // The overlay is added last, so it draws above the existing content.
        container.addView(overlayLayout);
        //获取屏幕高度及导航栏高度
        ScreenUtils.getRealScreenHeight(activity);
        ScreenUtils.getNavigationBarHeight(activity);
        DisplayUtil.dip2px(iconSizeDp);
        //设置监听
        overlayLayout.setTouchEventListener(touchListener);
        // openScoreMarket compares against this field to skip the activity that already hosts the
        // overlay.
        this.activity = activity;
    }

    @Override
    public void openScoreMarket(Activity activity) {
        //仅足球tab下处理
        if (MatchHomeDataManager.getInstance().getHomeTab() != 1) {
            return;
        }
        //Activity相同时不进行操作
        if (this.activity == activity) {
            return;
        }
        // While score settings are unfinished, the overlay moves only if the current top activity
        // is an instance of the new activity's class, or the new activity is a
        // FootballMatchActivity; once isSetFinished is true, any activity on tab 1 receives it.
        if (!MatchConstants.ScoreSetConstant.isSetFinished) {
            Activity preAct = AppManager.getInstance().getCurrentActivity();
            //判断下preActivity是否是现有的Activity，如果是，则认为是需要切换，否则不需要切换
            final boolean shouldDirectSwitch = preAct != null && activity.getClass().isInstance(preAct);
            if (!shouldDirectSwitch) {
                //非足球比赛页面时不处理
                if (!(activity instanceof FootballMatchActivity)) {
                    return;
                }
            }
        }
        this.activity = activity;
        // The overlay must leave its old parent first, because addView throws
        // IllegalStateException for a view that already has a parent.
        if (container != null && overlayLayout != null) {//在布局中
            int index = container.indexOfChild(overlayLayout);
            if (index >= 0) {
                container.removeView(overlayLayout);
            }
        }
        //获取实际窗口内容view
        container = ScreenUtils.getContentView(activity);
        anchorView = container.getChildAt(0);
        //初始化覆盖窗口的view
        if (overlayLayout == null) {
            overlayLayout = (PenetrateFrameLayout) activity.getLayoutInflater().inflate(R.layout.layout_overlay_window, null);
            overlayLayout.setTouchEventListener(touchListener);
        }
        container.addView(overlayLayout);
    }

    public final void showAndRotate(final View view) {
        view.setVisibility(View.VISIBLE);
        startRotation(view);
    }

    /**
     * One turn takes 800ms here, compared with 500ms in AnimationViewUtils.startRotation.
     */
    public final void startRotation(final View view) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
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
     * When the animation ends and animate is true, view is shown and set spinning; view and helper
     * must be set before that point.
     */
    static class StartRotateListener extends SimpleAnimationListener {
        public boolean animate;
        public View view;
        public ScoreAnimationHelper helper;

        @Override
        public void onAnimationEnd(@Nullable Animator animation) {
            if (animate) {
                helper.showAndRotate(view);
            }
        }
    }

    /**
     * When the exit animation ends, it stops the icon's and the pop-up's animations and removes
     * the pop-up from the helper's current overlayLayout.
     */
    static class ExitHostListener extends SimpleAnimationListener {
        public View overlayView;
        public ScoreAnimationHelper helper;

        @Override
        public void onAnimationEnd(@Nullable Animator animation) {
            // Layouts without vsa_IconIv return null here, so only the pop-up's own animation is
            // cleared.
            ImageView hostHeadIv = overlayView.findViewById(R.id.vsa_IconIv);
            if (hostHeadIv != null) {
                hostHeadIv.clearAnimation();
            }
            overlayView.clearAnimation();
            helper.overlayLayout.removeView(overlayView);
        }
    }
}
