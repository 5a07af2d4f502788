/*
 * Provides the bottom controls for the micro-video on-demand player: a thin progress bar, a play
 * icon and a tap-to-toggle-play surface. The controller calls attach first, then pushes play-state
 * changes, progress ticks and show/hide calls; several methods use controlWrapper without a null
 * check, so they depend on attach having run. show and hide work inversely on the thin bar, which
 * is visible while the main controls are hidden. The seeking flag links the SeekBar callbacks to
 * setProgress so that drag updates are not overwritten.
 */
package com.dueeeke.videocontroller.component.micro.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 点播底部控制栏
 */
public class MicroVideoVodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public ControlWrapper controlWrapper;

    public ImageView playView;
    public ProgressBar bottomProgress;

    /**
     * When false, show, hide and state 3 never change the thin progress bar's visibility.
     */
    public boolean progressEnabled = true;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while true, setProgress returns
     * at once.
     */
    public boolean seeking;

    public MicroVideoVodControlView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        // getLayoutId is overridable and is called here during construction, before a subclass's
        // own fields are initialised, so an override should return a constant.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        playView = findViewById(R.id.iv_play);
        bottomProgress = findViewById(R.id.bottom_progress);
        // Tapping anywhere on this view toggles play or pause; taps before attach are ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
    }

    public MicroVideoVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        playView = findViewById(R.id.iv_play);
        bottomProgress = findViewById(R.id.bottom_progress);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
    }

    public MicroVideoVodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        playView = findViewById(R.id.iv_play);
        bottomProgress = findViewById(R.id.bottom_progress);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
    }

    public int getLayoutId() {
        return R.layout.micro_video_layout_vod_control_view;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    public final void enterFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Requires attach to have run; controlWrapper is used without a null check.
        controlWrapper.toggleFullScreen(activity);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Hides the play icon first, so only state 4 ends with it visible.
        playView.setVisibility(GONE);
        switch (playState) {
            case -1:
            case 1:
            case 2:
            case 8:
                setVisibility(GONE);
                break;
            case 3:
                // In state 3 the thin bar is shown only while the main controls are hidden,
                // matching what show and hide do.
                if (progressEnabled) {
                    if (controlWrapper.isShowing()) {
                        bottomProgress.setVisibility(GONE);
                    } else {
                        bottomProgress.setVisibility(VISIBLE);
                    }
                }
                setVisibility(VISIBLE);
                controlWrapper.startProgress();
                break;
            case 4:
                playView.setVisibility(VISIBLE);
                break;
            // States 0 and 5 hide the view and reset both progress values, so the next playback
            // starts from an empty bar.
            case 0:
            case 5:
                setVisibility(GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        if (seeking) return;
        if (duration > 0) {
            // Scales position to the bar's range in floating point; for example, duration 200000,
            // position 50000 and max 1000 give 250. A duration of 0 skips this step, which avoids
            // division by zero.
            int pos = (int) (1.0 * position / duration * bottomProgress.getMax());
            bottomProgress.setProgress(pos);
        }

        int percent = controlWrapper.getBufferedPercentage();
        // Buffering at 95 percent or more fills the secondary bar to max; below that, percent is
        // multiplied by 10, so 40 gives 400.
        if (percent >= 95) {
            bottomProgress.setSecondaryProgress(bottomProgress.getMax());
        } else {
            //设置缓冲进度
            bottomProgress.setSecondaryProgress(percent * 10);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            // Locking calls hide, which shows the thin bar; unlocking calls show, which hides it
            // again.
            hide(null);
        } else {
            show(null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fullscreen) {
            enterFullScreen();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        long newPosition = (controlWrapper.getDuration() * progress) / bottomProgress.getMax();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        controlWrapper.stopProgress();
        // Stops progress ticks and the auto-hide timer so neither interferes while the user drags.
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = controlWrapper.getDuration();

        // Maps the bar position back to time with long arithmetic; for example, progress 250 of
        // max 1000 on a 200000 duration seeks to 50000.
        long newPosition = (duration * seekBar.getProgress()) / bottomProgress.getMax();
        controlWrapper.seekTo((int) newPosition);
        // Cleared only after the seek is issued, so no setProgress tick moves the bar back in
        // between.
        seeking = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();
    }


    @Override
    public void adjustView(int width, int height) {
        if (width == 1) {
            bottomProgress.setPadding(0, 0, 0, 0);
        } else if (width == 0) {
            // Width 0 pads the left of the bar by height and width 8 pads the right; width 1
            // clears the padding and other values leave it as it is.
            bottomProgress.setPadding(height, 0, 0, 0);
        } else if (width == 8) {
            bottomProgress.setPadding(0, 0, height, 0);
        }
    }

    @Override
    public void show(Animation anim) {
        if (progressEnabled) {
            bottomProgress.setVisibility(GONE);
        }
    }

    @Override
    public void hide(Animation anim) {
        if (progressEnabled) {
            bottomProgress.setVisibility(VISIBLE);
            // Fades the thin bar in over 300 ms as the main controls are hidden.
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            bottomProgress.startAnimation(animation);
        }
    }
}
