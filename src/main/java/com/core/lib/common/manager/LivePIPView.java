/*
 * Acts as the control overlay of a floating picture-in-picture live player. It is a FrameLayout
 * that implements the player library's IControlComponent, so the player hands it a ControlWrapper
 * through attach and then calls its state callbacks, all of which it ignores. Its inflated layout
 * supplies three buttons. Mute toggles sound through the wrapper, and close asks the PIPManager
 * singleton to dismiss the window. Full screen, like a tap anywhere else on the view, posts a
 * LiveParams request on the LiveEventBus to open the live room for the anchor given by
 * setAnchorId. attach has to run before the mute button is used, because the mute handler reads
 * the wrapper it stores.
 */
package com.core.lib.common.manager;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.lib.common.data.launcher.LiveParams;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;

public class LivePIPView extends FrameLayout implements IControlComponent {

    /**
     * Player controls supplied by attach; null until then.
     */
    private ControlWrapper mControlWrapper;
    /**
     * Time in milliseconds of the last request that toLive let through; it starts at 0, so the
     * first tap always passes.
     */
    private long lastTime;
    private ImageView btMute;
    private ImageView btFullScreen;
    private ImageView btClose;

    /**
     * Anchor whose live room a tap opens; it is null until setAnchorId is called and is posted as
     * it stands.
     */
    private String anchorId;

    @Override
    public View getView() {
        return this;
    }

    /**
     * Stores the wrapper and sets the mute button's selected state from the player's current mute
     * flag, so the icon matches the sound when the overlay first shows.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        btMute.setSelected(controlWrapper.isMute());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The overlay does not react to size, visibility, player state, play state, progress or lock
     * changes; these callbacks are empty, so the view keeps its laid-out look whatever the player
     * does.
     */
    @Override
    public void adjustView(int width, int height) {
    }

    @Override
    public void hide(Animation anim) {
    }

    @Override
    public void show(Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Inflates the shared layout straight into this view (attach to root is true) and wires the
     * buttons; the other two constructors repeat the same steps, so a change here must be made in
     * all three.
     */
    public LivePIPView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mute flag, then reads it back from the wrapper to set the icon, so the
                // icon follows the player's actual state rather than the assumed one.
                mControlWrapper.setMute(!mControlWrapper.isMute());
                btMute.setSelected(mControlWrapper.isMute());
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPManager.getInstance().dismiss();
            }
        });
        // A tap on the view body opens the live room without full screen; taps on the three
        // buttons go to their own listeners instead.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(false);
            }
        });
    }

    /**
     * Throttles requests to one per 2000 ms. With lastTime at 10000, a tap at 11500 is dropped
     * (1500 < 2000) and leaves lastTime alone, so a tap at 12100 passes (2100). Only taps that
     * pass update lastTime.
     */
    private void toLive(boolean isOpenFullScreen) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastTime < 2000) {
            return;
        }
        lastTime = curTime;
        LiveParams liveParams = new LiveParams();
        liveParams.setAnchorId(anchorId);
        liveParams.setOpenFullScreen(isOpenFullScreen);
        // The from value is fixed at 100 and the flag is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
        // which, when put on a launching intent, brings an existing instance of the activity
        // forward instead of creating a new one.
        liveParams.setFrom(100);
        liveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Navigation is left to observers of this key on the bus; the method itself starts
        // nothing.
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).post(liveParams);
    }


    /**
     * Same setup as the one-argument constructor.
     */
    public LivePIPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.setMute(!mControlWrapper.isMute());
                btMute.setSelected(mControlWrapper.isMute());
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPManager.getInstance().dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(false);
            }
        });

    }

    /**
     * Same setup as the one-argument constructor.
     */
    public LivePIPView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.setMute(!mControlWrapper.isMute());
                btMute.setSelected(mControlWrapper.isMute());
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPManager.getInstance().dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive(false);
            }
        });
    }

}
