/*
 * A compact controller built on BaseVideoController with a lock button and a loading bar. initView
 * looks up both views and wires the lock button, whose click toggles the wrapper's lock state. The
 * lock button follows the controls in and out only in full screen, and its margins follow
 * orientation changes. Player-state and play-state callbacks reset it. The back key is handled in
 * this order: the locked case first, then full screen, then the base class.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.PlayerLog;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 精简的视频 Controller。
 */
public class MicroVideoController extends BaseVideoController implements View.OnClickListener {


    /**
     * Both shorter constructors chain down to the three-argument one, passing null attributes and
     * default style 0.
     */
    public MicroVideoController(@NonNull Context context) {
        this(context, null);
    }

    public MicroVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until initView runs; every callback below dereferences it.
     */
    public ImageView lockView;

    @Override
    public int getLayoutId() {
        return R.layout.micro_video_layout_controller;
    }

    @Override
    public void initView() {
        super.initView();
        // Views are looked up after super.initView(); the loading bar starts hidden.
        lockView = findViewById(R.id.lock);
        lockView.setOnClickListener(this);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the lock button is registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.lock) {
            mControlWrapper.toggleLockState();
        }
    }

    /**
     * Order matters: when locked, show() runs, a hint is shown and the event is consumed; in full
     * screen stopFullScreen() decides; only otherwise the base handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (isLocked()) {
            show();
            Toast.makeText(getContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (mControlWrapper.isFullScreen()) {
            return stopFullScreen();
        }
        return super.onBackPressed();
    }

    @Override
    public void onHide(Animation animation) {
        super.onHide(animation);
        // Only in full screen is the lock button hidden along with the controls, and it uses the
        // same animation when one is given.
        if (mControlWrapper.isFullScreen()) {
            lockView.setVisibility(GONE);
            if (animation != null) {
                lockView.startAnimation(animation);
            }
        }
    }

    @Override
    public void onShow(Animation animation) {
        super.onShow(animation);
        // The GONE check avoids restarting the show animation on a lock button that is already
        // visible.
        if (mControlWrapper.isFullScreen() && lockView.getVisibility() == GONE) {
            lockView.setVisibility(VISIBLE);
            if (animation != null) {
                lockView.startAnimation(animation);
            }
        }
    }

    // 锁定状态变化时不做处理
    @Override
    public void onLockStateChanged(boolean locked) {

    }

    @Override
    public void onOrientationChanged(int direction, int preOrientation) {
        super.onOrientationChanged(direction, preOrientation);
        // Both sides get 24 dp; for landscape, preOrientation is added to each side. If dp2px
        // gives 48 px and preOrientation is 60, each side becomes 108 px. Reverse landscape keeps
        // the plain margin.
        int margin = PlayerUtils.dp2px(getContext(), 24.0F);
        if (direction == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockView.getLayoutParams();
            lp.setMargins(margin, 0, margin, 0);

        } else if (direction == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockView.getLayoutParams();
            lp.setMargins(margin + preOrientation, 0, margin + preOrientation, 0);

        } else if (direction == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockView.getLayoutParams();
            lp.setMargins(margin, 0, margin, 0);

        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        switch (playerState) {
            // The case logged as PLAYER_NORMAL resets the controller to fill its parent and hides
            // the lock button.
            case 10:
                PlayerLog.logDebug("PLAYER_NORMAL");
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                setLayoutParams(layoutParams);
                lockView.setVisibility(View.GONE);
                break;
            case 11:
                PlayerLog.logDebug("PLAYER_FULL_SCREEN");
                // In full screen the lock button is hidden only while the controls are not
                // showing; otherwise its visibility is left alone.
                if (!isShowing()) {
                    lockView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Found and hidden in initView; none of the play-state cases below change its visibility.
     */
    public ProgressBar loadingView;

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case 0:
                PlayerLog.logDebug("STATE_IDLE");
                // Idle clears the lock button's selected state.
                lockView.setSelected(false);
                break;
            case 3:
                PlayerLog.logDebug("STATE_PLAYING");
                break;
            case 4:
                PlayerLog.logDebug("STATE_PAUSED");

                break;
            case 6:
                PlayerLog.logDebug("STATE_BUFFERING");


                break;
            case 7:
                PlayerLog.logDebug("STATE_BUFFERED");
                break;
            case -1:
                PlayerLog.logDebug("STATE_ERROR");
                break;
            case 2:
                PlayerLog.logDebug("STATE_PREPARED");

                break;
            case 1:
                PlayerLog.logDebug("STATE_PREPARING");

                break;
            case 5:
                PlayerLog.logDebug("STATE_PLAYBACK_COMPLETED");
                // On completion the lock button is hidden and deselected.
                lockView.setVisibility(View.GONE);
                lockView.setSelected(false);
                break;
            default:
                break;
        }
    }
}
