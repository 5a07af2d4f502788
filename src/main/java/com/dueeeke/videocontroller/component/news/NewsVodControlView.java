/*
 * Bottom control bar for video playback in a news feed: a seek bar with current and total time,
 * play, mute and full-screen buttons, and a thin progress line shown when the bar is hidden. Once
 * attach stores the ControlWrapper, the player pushes play states, player states, lock changes and
 * progress ticks into the view. Those calls decide what is visible and what the widgets show.
 * Seek-bar drags pause the progress ticks, seek on release, and use mIsDragging, mIsChangePosition
 * and mChangePosition so the time label does not jump back before playback catches up. Most
 * callbacks use mControlWrapper, so attach must run before the player reports any state.
 */
package com.dueeeke.videocontroller.component.news;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * simple media controller
 */

public class NewsVodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set in attach; the state, progress, click and seek callbacks all dereference it without a
     * null check.
     */
    public ControlWrapper mControlWrapper;

    /**
     * Last play state given to onPlayStateChanged; hide reads it and does nothing while it is 4.
     */
    public int mPlayState;

    public ImageView mFullScreenButton;
    public LinearLayout mBottomContainer;
    public SeekBar mVideoProgress;
    public TextView mTotalTime;
    public TextView mCurrPlayTime;
    public ImageView mPlayStateButton;
    public ImageView mMuteButton;
    public ProgressBar mBottomProgress;
    /**
     * 用户正在拖动进度条
     */
    public boolean mIsDragging;
    /**
     * 刚完成一次拖动跳转，当前时间等待播放位置追上
     */
    public boolean mIsChangePosition;
    /**
     * Target position in milliseconds from the last drag, computed in onProgressChanged; cleared
     * once setProgress sees playback reach the next whole second.
     */
    public long mChangePosition;
    /**
     * When true, the thin mBottomProgress line takes the place of mBottomContainer whenever the
     * controls are hidden.
     */
    public boolean mShowBottomProgress = true;

    public NewsVodControlView(@NonNull Context context) {
        super(context);
        // Starts hidden; onPlayStateChanged or show makes it visible later.
        setVisibility(GONE);
        init();
    }

    public NewsVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        init();
    }

    public NewsVodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        init();
    }

    public int getLayoutId() {
        return R.layout.dkplayer_layout_news_vod_control_view;
    }

    private void init() {
        // The inflated layout must contain every id looked up below, since the listener calls that
        // follow would fail on a missing view.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mFullScreenButton = findViewById(R.id.fullscreen);
        mFullScreenButton.setOnClickListener(this);
        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = findViewById(R.id.total_time);
        mCurrPlayTime = findViewById(R.id.curr_time);
        mPlayStateButton = findViewById(R.id.iv_play);
        mPlayStateButton.setOnClickListener(this);
        mMuteButton = findViewById(R.id.mute_view);
        mMuteButton.setOnClickListener(this);
        mBottomProgress = findViewById(R.id.bottom_progress);
    }

    @Override
    public void setProgress(int duration, int position) {
        // While the user drags, ticks are ignored so the thumb and label follow the finger.
        if (mIsDragging) {
            return;
        }

        if (mVideoProgress != null) {
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                // Scales position into the bar's range, e.g. position 50000 of duration 200000
                // with a max of 1000 gives 250, which also drives the thin bar.
                int pos = (int) (position * 1.0 / duration * mVideoProgress.getMax());
                mVideoProgress.setProgress(pos);
                mBottomProgress.setProgress(pos);
            } else {
                mVideoProgress.setEnabled(false);
            }
            // The buffered amount is shown even when duration is unknown; 95 percent or more fills
            // the bar, otherwise the percent is multiplied by ten, e.g. 40 gives 400.
            int percent = mControlWrapper.getBufferedPercentage();
            if (percent >= 95) {
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent * 10);
                mBottomProgress.setSecondaryProgress(percent * 10);
            }
        }

        if (mTotalTime != null)
            mTotalTime.setText(PlayerUtils.stringForTime(duration));
        if (mCurrPlayTime != null) {
            try {
                // Whole seconds are compared. After a seek to 65000 ms (65), the label keeps the
                // dragged value until a position of 66 s or more arrives.
                long diff = position / 1000 - mChangePosition / 1000;
                if (mIsChangePosition && diff < 1) {
                    return;
                }
                // Playback has moved past the dragged second, so the hold ends and later ticks
                // update the label normally.
                mIsChangePosition = false;
                mChangePosition = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCurrPlayTime.setText(PlayerUtils.stringForTime(position));
        }
    }

    /**
     * Seconds within the current minute, e.g. 125000 ms gives 125 s and then 5.
     */
    public final long getSecondsPart(long millis) {
        long totalSeconds = millis / 1000;
        return totalSeconds % 60;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Stored before the early return so hide still sees the newest state in simple portrait
        // mode.
        mPlayState = playState;
        // 简版竖屏模式不展示播放控制系统
        if (tryHideIfSimplePortrait()) return;
        // State 4 forces the bar visible; the switch below then also updates the play button for
        // it.
        if (playState == 4) {
            setVisibility(VISIBLE);
        }
        switch (playState) {
            case -1:
            case 1:
            case 2:
            case 8:
                setVisibility(GONE);
                break;
            // States 0 and 5 hide the view and clear both bars so a later start begins from zero.
            case 0:
            case 5:
                setVisibility(GONE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                break;
            case 3:
                // The play button shows selected while playing; the bottom area follows whether
                // the controller's controls are currently showing.
                mPlayStateButton.setSelected(mControlWrapper.isPlaying());
                if (mShowBottomProgress) {
                    if (mControlWrapper.isShowing()) {
                        mBottomProgress.setVisibility(GONE);
                        mBottomContainer.setVisibility(VISIBLE);
                    } else {
                        mBottomContainer.setVisibility(GONE);
                        mBottomProgress.setVisibility(VISIBLE);
                    }
                } else {
                    mBottomContainer.setVisibility(GONE);
                }
                setVisibility(VISIBLE);
                // Restarts the progress ticks that feed setProgress.
                mControlWrapper.startProgress();
                break;
            case 4:
            case 6:
            case 7:
                mPlayStateButton.setSelected(mControlWrapper.isPlaying());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case 10:
                mFullScreenButton.setSelected(false);
                // Leaving state 11 may leave the view in simple portrait mode, which hides it
                // again.
                tryHideIfSimplePortrait();
                break;
            case 11:
                mFullScreenButton.setSelected(true);
                break;
        }
    }

    /**
     * 判断是否是简版竖屏模式
     */
    public final boolean isSimplePortraitMode() {
        // A missing or null flag counts as false, so the mode is on only when Boolean.TRUE was
        // stored under this key.
        Boolean value = mControlWrapper.getValue("KEY_NEWS_SIMPLE_PORTRAIT_MODE____", Boolean.class);
        return null != value && value;
    }

    /**
     * 尝试隐藏
     */
    public final boolean tryHideIfSimplePortrait() {
        // Full screen always keeps the bar; outside it, simple portrait mode hides the whole view
        // and the true result tells callers to stop.
        if (!mControlWrapper.isFullScreen() && isSimplePortraitMode()) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    /**
     * 横屏/竖屏切换
     */
    public final void startFullScreen() {
        // toggleFullScreen needs the Activity hosting this view, found by walking up from the
        // view's context.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        // Keeps the mute icon matched to the player's mute state, including changes that come from
        // outside this view.
        controlWrapper.addObserver(new VideoObserver() {
            @Override
            public void onMute(boolean isMute) {
                super.onMute(isMute);
                if (isMute) {
                    getMuteButton(NewsVodControlView.this).setImageResource(R.drawable.ic_player_mute);
                } else {
                    getMuteButton(NewsVodControlView.this).setImageResource(R.drawable.ic_player_not_mute);
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            // Passing null shows or hides the bottom container with no animation.
            hide(null);
        } else {
            show(null);
        }
    }

    @Override
    public void adjustView(int Orientation, int screenOrientation) {
        if (Orientation == 1) {
            mBottomContainer.setPadding(0, 0, 0, 0);
            mBottomProgress.setPadding(0, 0, 0, 0);
        } else if (Orientation == 0) {
            // Orientations 0 and 8 give the container horizontal padding from the dp_26 dimension;
            // 1 clears it, and any other value leaves padding as it was.
            int dp26 = (int) getResources().getDimension(R.dimen.dp_26);
            mBottomContainer.setPadding(dp26, 0, dp26, 0);
            mBottomProgress.setPadding(0, 0, 0, 0);
        } else if (Orientation == 8) {
            int dp26 = (int) getResources().getDimension(R.dimen.dp_26);
            mBottomContainer.setPadding(dp26, 0, dp26, 0);
            mBottomProgress.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            startFullScreen();
        } else if (id == R.id.iv_play) {
            mControlWrapper.togglePlay();
        } else if (id == R.id.mute_view) {
            // Flips the current state; the icon changes through the observer registered in attach,
            // not here.
            setMute(!mControlWrapper.isMute());
        }
    }

    public static ImageView getMuteButton(NewsVodControlView view) {
        return view.mMuteButton;
    }

    public void setMute(boolean isMute) {

        // Any exception from the wrapper is printed and dropped, so a failed mute leaves the icon
        // unchanged.
        try {
            mControlWrapper.setMute(isMute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(Animation anim) {
        // The whole view becomes visible here only in full screen; otherwise only the bottom
        // container is shown.
        if (mControlWrapper.isFullScreen()) {
            setVisibility(VISIBLE);
        }
        mBottomContainer.setVisibility(VISIBLE);
        if (anim != null) {
            mBottomContainer.startAnimation(anim);
        }
        if (mShowBottomProgress) {
            mBottomProgress.setVisibility(GONE);
        }
    }

    @Override
    public void hide(Animation anim) {
        // In play state 4 the controls stay up and hide is ignored.
        if (mPlayState == 4) {
            return;
        }
        mBottomContainer.setVisibility(GONE);
        if (anim != null) {
            mBottomContainer.startAnimation(anim);
        }
        if (mShowBottomProgress) {
            mBottomProgress.setVisibility(VISIBLE);
            // The thin bar fades in over 300 ms while the container disappears.
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            mBottomProgress.startAnimation(animation);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move the label; programmatic updates from setProgress are skipped.
        if (!fromUser) {
            return;
        }

        // Maps the thumb back to milliseconds, e.g. progress 300 of max 1000 on a 200000 ms video
        // gives 60000.
        long newPosition = (mControlWrapper.getDuration() * progress) / mVideoProgress.getMax();
        if (mCurrPlayTime != null)
            mCurrPlayTime.setText(PlayerUtils.stringForTime((int) newPosition));
        mChangePosition = newPosition;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        // Stops the progress ticks and the auto-hide timer so neither changes the bar during the
        // drag.
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Set before seeking so the next ticks, which may still report the old position, do not
        // overwrite the dragged time.
        mIsChangePosition = true;
        long newPosition = (mControlWrapper.getDuration() * seekBar.getProgress()) / mVideoProgress.getMax();
        mControlWrapper.seekTo((int) newPosition);
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    /**
     * 切换是否显示静音按钮
     */
    public void setmMuteButtonVisible(boolean visible) {

        // With the mute button gone, the time label takes its place by getting a left inset.
        if (mMuteButton != null) {
            if (visible) {
                mMuteButton.setVisibility(VISIBLE);
                if (mCurrPlayTime != null) {
                    mCurrPlayTime.setPadding(0, 0, 0, 0);
                }
            } else {
                mMuteButton.setVisibility(GONE);
                if (mCurrPlayTime != null) {
                    // With the mute button gone, the current-time label gets a left inset from
                    // PlayerUtils.dp2px with 12.
                    mCurrPlayTime.setPadding(PlayerUtils.dp2px(getContext(), 12), 0, 0, 0);
                }
            }
        }
    }
}
