/*
 * Draws feedback for slide gestures on the player. A centered box shows an icon, a percent text
 * and a progress bar for volume or brightness changes. onStartSlide hides the other controls
 * through the attached ControlWrapper and shows the box at full opacity. onStopSlide fades the box
 * out over 150 ms and then hides it, and onPositionChange hides it at once. The whole view is gone
 * at construction; onPlayStateChanged sets it gone for states -1, 0, 1, 2, 5 and 8 and visible for
 * any other state.
 */
package com.dueeeke.videocontroller.component.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IGestureComponent;

/**
 * 手势控制
 */

public class MatchGestureView extends FrameLayout implements IGestureComponent {

    /**
     * The icon, progress bar and percent text sit inside centerContainer, the box that slide start
     * and stop show and fade.
     */
    public ImageView iconView;
    public ProgressBar percentProgress;
    public TextView percentText;
    public LinearLayout centerContainer;
    /**
     * Set by attach(); no other method here assigns it.
     */
    public ControlWrapper controlWrapper;

    public MatchGestureView(@NonNull Context context) {
        super(context);
        // Stays gone until onPlayStateChanged gets a state outside its hide list.
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_gesture_control_view, this, true);
        iconView = findViewById(R.id.iv_icon);
        percentProgress = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);
        centerContainer = findViewById(R.id.center_container);
    }

    /**
     * Each constructor inflates and looks up the views on its own, so any change to this setup has
     * to be made in all three.
     */
    public MatchGestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_gesture_control_view, this, true);
        iconView = findViewById(R.id.iv_icon);
        percentProgress = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);
        centerContainer = findViewById(R.id.center_container);
    }

    public MatchGestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_gesture_control_view, this, true);
        iconView = findViewById(R.id.iv_icon);
        percentProgress = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);
        centerContainer = findViewById(R.id.center_container);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hide(Animation anim) {

    }

    @Override
    public void show(Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any state not listed makes the view visible, and the box inside it appears only while
        // centerContainer is also visible.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                setVisibility(GONE);
                break;
            default:
                setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }
    /**
     * 滑动改变声音大小
     *
     * @param percent 百分比
     */
    @Override
    public void onVolumeChange(int percent) {
        // The progress bar is made visible on every volume or brightness update, and nothing in
        // this class hides it again.
        percentProgress.setVisibility(VISIBLE);
        // Zero and negative values show the muted icon. For example, 0 gives volume-off and "0%",
        // and 35 gives volume-up and "35%".
        if (percent <= 0) {
            iconView.setImageResource(R.drawable.dkplayer_ic_action_volume_off);
        } else {
            iconView.setImageResource(R.drawable.dkplayer_ic_action_volume_up);
        }
        percentText.setText(percent + "%");
        // ProgressBar clamps the value to its range, so a value above the maximum fills the bar
        // while the text still shows the raw number.
        percentProgress.setProgress(percent);

    }

    /**
     * 滑动改变亮度
     *
     * @param percent 百分比
     */
    @Override
    public void onBrightnessChange(int percent) {
        percentProgress.setVisibility(VISIBLE);
        // Brightness uses one icon whatever the value is.
        iconView.setImageResource(R.drawable.dkplayer_ic_action_brightness);
        percentText.setText(percent + "%");
        percentProgress.setProgress(percent);
    }

    /**
     * 滑动改变播放进度时隐藏中间的提示框
     */
    @Override
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {
        // A position change only hides the box; slidePosition, currentPosition and duration are
        // not read.
        centerContainer.setVisibility(GONE);
    }

    @Override
    public void onStartSlide() {
        // The wrapper is used without a null check, so this needs attach first. Alpha is reset to
        // 1 because the fade in onStopSlide() leaves it at 0.
        controlWrapper.hide();
        centerContainer.setVisibility(VISIBLE);
        centerContainer.setAlpha(1f);
    }

    @Override
    public void onStopSlide() {

        // The view is not hidden at once. GONE is set in onAnimationEnd after the 150 ms fade, and
        // the alpha stays at 0 after that.
        centerContainer.animate().alpha(0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                centerContainer.setVisibility(View.GONE);
            }
        }).start();

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void adjustView(int orientation, int loadBarHeight) {

    }
}
