/*
 * A news-feed controller built on GestureVideoController with a lock button, a loading bar and a
 * play/pause button. initView turns on orientation handling and wires the buttons; clicks toggle
 * either the lock or playback. setPlayState stores the latest state so hide() can keep the play
 * button visible while paused. A simple-portrait flag is kept in a field and pushed into the
 * control wrapper under a string key whenever a wrapper is bound through either setMediaPlayer
 * overload. Lock changes switch gestures on or off.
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

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.controller.IDanmuController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.observable.VideoObservable;
import com.dueeeke.videoplayer.util.PlayerLog;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 用于 新闻播放 的 Controller。增加播放/暂停按钮。
 */
public class NewsVideoController extends GestureVideoController implements View.OnClickListener {

    /** 资讯视频共用的静音状态 */
    public static boolean sharedMute;


    /**
     * Both shorter constructors chain down to the three-argument one, passing null attributes and
     * default style 0.
     */
    public NewsVideoController(@NonNull Context context) {
        this(context, null);
    }

    public NewsVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These views are null until initView runs; onClick, show, the visibility callbacks and
     * setPlayState all dereference them.
     */
    public ImageView lockButton;   // 锁屏按钮
    public ProgressBar loadingBar;  // 缓存框
    public ImageView playButton;   // 播放/暂停按钮

    @Override
    public int getLayoutId() {
        return R.layout.dkplayer_layout_news_controller;
    }

    @Override
    public void initView() {
        super.initView();
        // 开启屏幕方向适配
        setEnableOrientation(true);
        // Found after super.initView(). The loading bar starts hidden, and both buttons send their
        // clicks to onClick.
        lockButton = findViewById(R.id.lock);
        lockButton.setOnClickListener(this);
        loadingBar = findViewById(R.id.loading);
        loadingBar.setVisibility(GONE);
        playButton = findViewById(R.id.start);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lock) {              // 锁屏
            mControlWrapper.toggleLockState();
        } else if (id == R.id.start) {      // 播放/暂停
            // The wrapper's state is read once before acting, so the button is drawn for the
            // opposite state at once. For example, playing=true pauses playback and draws the play
            // icon.
            boolean playing = mControlWrapper.isPlaying();
            if (playing) {
                mControlWrapper.pause();
            } else {
                mControlWrapper.start();
            }
            updatePlayButton(!playing);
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
            lockButton.setVisibility(GONE);
            if (animation != null) {
                lockButton.startAnimation(animation);
            }
        }
    }

    @Override
    public void onShow(Animation animation) {
        super.onShow(animation);
        // 全屏模式下，锁屏按钮隐藏时将其显示
        if (mControlWrapper.isFullScreen() && lockButton.getVisibility() == GONE) {
            lockButton.setVisibility(VISIBLE);
            if (animation != null) {
                lockButton.startAnimation(animation);
            }
        }
    }

    /**
     * 是否开启简单的竖屏模式
     */
    public boolean simplePortraitMode;

    /**
     * 是否开启简单的竖屏模式
     */
    public void setSimplePortraitMode(boolean simplePortraitMode) {
        // The flag is stored even before binding; while mControlWrapper is null it is pushed later from either setMediaPlayer.
        this.simplePortraitMode = simplePortraitMode;
        if (mControlWrapper != null) {
            mControlWrapper.putValue("KEY_NEWS_SIMPLE_PORTRAIT_MODE____", simplePortraitMode);
        }
    }

    public static boolean defaultSimplePortrait = true;

    /**
     * 绑定后同步简单竖屏模式
     * @param controlWrapper
     * @param videoView
     * @param danmuController
     */
    @Override
    public void setMediaPlayer(MediaPlayerControl controlWrapper, VideoObservable videoView, IDanmuController danmuController) {
        super.setMediaPlayer(controlWrapper, videoView, danmuController);
        setSimplePortraitMode(simplePortraitMode);
    }

    /**
     * 绑定后同步简单竖屏模式
     * @param controlWrapper
     * @param videoView
     */
    @Override
    public void setMediaPlayer(MediaPlayerControl controlWrapper, VideoObservable videoView) {
        super.setMediaPlayer(controlWrapper, videoView);
        setSimplePortraitMode(simplePortraitMode);
    }

    /**
     * 锁定状态变化时，切换手势并提示
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            // 锁住了
            // 不能滑动
            setGestureEnabled(false);
            // The button's selected flag mirrors the lock; setPlayState also clears it on idle and
            // on completion.
            lockButton.setSelected(true);
            Toast.makeText(getContext(), R.string.dkplayer_locked, Toast.LENGTH_SHORT).show();

        } else {
            // 没有锁住
            // 可以滑动
            setGestureEnabled(true);
            lockButton.setSelected(false);

            Toast.makeText(getContext(), R.string.dkplayer_unlocked, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 屏幕方向变化时调整锁屏按钮边距
     * @param orientation      新的屏幕方向
     * @param preOrientation   横屏时叠加到边距上的值
     */
    @Override
    public void onOrientationChanged(int orientation, int preOrientation) {
        super.onOrientationChanged(orientation, preOrientation);

        // Both sides get 24 dp; for landscape, preOrientation is added to each side. If dp2px
        // gives 48 px and preOrientation is 60, each side becomes 108 px.
        int margin = PlayerUtils.dp2px(getContext(), 24.0F);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 竖屏
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
            lp.setMargins(margin, 0, margin, 0);

        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 横屏
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
            lp.setMargins(margin + preOrientation, 0, margin + preOrientation, 0);


        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            // 反向横屏
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
            lp.setMargins(margin, 0, margin, 0);

        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        switch (playerState) {
            case 10:
                PlayerLog.logDebug("PLAYER_NORMAL");
                // The case logged as PLAYER_NORMAL resets the controller to fill its parent and
                // hides the lock button.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                setLayoutParams(layoutParams);
                lockButton.setVisibility(View.GONE);
                break;
            case 11:
                PlayerLog.logDebug("PLAYER_FULL_SCREEN");
                // In full screen, the lock button's visibility follows whether the controls are
                // currently showing.
                if (isShowing()) {
                    lockButton.setVisibility(View.VISIBLE);
                } else {
                    lockButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The play button is always made visible first, then given the pause icon while playing and
     * the play icon otherwise. setPlayState and hide() are what hide it again.
     */
    public final void updatePlayButton(boolean playing) {
        playButton.setVisibility(VISIBLE);
        if (playing) {
            playButton.setImageResource(R.drawable.player_click_pause_selector);
        } else {
            playButton.setImageResource(R.drawable.player_click_play_selector);
        }
    }

    /**
     * 同步播放/暂停按钮
     */
    @Override
    public void show() {
        super.show();
        // mControlWrapper can be null before binding, so the button is synced only when bound.
        ControlWrapper controlWrapper = this.mControlWrapper;
        if (controlWrapper != null) {
            updatePlayButton(controlWrapper.isPlaying());
        }
    }

    /**
     * The latest value passed to setPlayState, 0 until the first call; hide() reads it.
     */
    public int playState;

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Kept so hide() can tell whether playback is paused.
        this.playState = playState;
        // Outside the states logged as STATE_PLAYING and STATE_PAUSED the play button is hidden.
        // Paused shows it again below, while playing leaves it as it was.
        if (playState != 3
                && playState != 4) {
            playButton.setVisibility(GONE);
        }
        switch (playState) {
            case 0:
                PlayerLog.logDebug("STATE_IDLE");
                // Idle clears the lock button's selected state.
                lockButton.setSelected(false);
                break;
            case 3:
                PlayerLog.logDebug("STATE_PLAYING");
                break;
            case 4:
                PlayerLog.logDebug("STATE_PAUSED");
                playButton.setVisibility(VISIBLE);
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
                lockButton.setVisibility(View.GONE);
                lockButton.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (playState == 4) {
            // 如果当前是 暂停状态，不隐藏 播放/暂停
            return;
        }
        // In every state other than paused, including playing, the play button goes away with the
        // controls.
        playButton.setVisibility(GONE);
    }
}
