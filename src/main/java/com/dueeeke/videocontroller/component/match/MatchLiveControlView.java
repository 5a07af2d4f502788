/*
 * Provides the bottom control bar for live playback, with play, fullscreen, refresh and definition
 * buttons. The bar starts gone. show() and hide() act only when the visibility really changes and
 * then run the optional animation, and locking hides the bar while unlocking shows it. Play-state
 * callbacks hide the bar in some states and keep the play button's selected flag in line with the
 * wrapper, while player states 11 and 10 set and clear the fullscreen button's selected flag. All
 * clicks go through one onClick, either to the attached ControlWrapper or, for the definition
 * button, to a listener set from outside.
 */
package com.dueeeke.videocontroller.component.match;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 直播底部控制栏
 */

public class MatchLiveControlView extends FrameLayout implements IControlComponent, View.OnClickListener {

    /**
     * Set by attach(). onPlayStateChanged, onClick and startFullScreen use it with no null check,
     * so attach must come before any state change or click.
     */
    public ControlWrapper controlWrapper;
    public ImageView playButton;
    public ImageView fullscreenButton;
    public LinearLayout bottomContainer;
    public TextView definitionView;
    /**
     * Optional; while it is null, clicks on the definition button are ignored.
     */
    public View.OnClickListener definitionClickListener;

    /**
     * A click on refresh asks the wrapper to replay with true.
     */
    public ImageView refreshButton;

    public MatchLiveControlView(@NonNull Context context) {
        super(context);
        // Stays gone until show() or an unlock makes it visible; play states never make it
        // visible.
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.match_live_control_view_layout, this, true);

        fullscreenButton = findViewById(R.id.fullscreen);
        // This view is the one click listener for all four buttons, and onClick tells them apart
        // by id.
        fullscreenButton.setOnClickListener(this);
        bottomContainer = findViewById(R.id.bottom_container);
        refreshButton = findViewById(R.id.iv_refresh);
        definitionView = findViewById(R.id.iv_definition);
        playButton =findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        definitionView.setOnClickListener(this);

    }

    /**
     * Repeats the one-argument setup with attributes; a change has to be made in all three
     * constructors.
     */
    public MatchLiveControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.match_live_control_view_layout, this, true);

        fullscreenButton = findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        bottomContainer = findViewById(R.id.bottom_container);
        refreshButton = findViewById(R.id.iv_refresh);
        definitionView = findViewById(R.id.iv_definition);
        playButton =findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        definitionView.setOnClickListener(this);

    }

    public MatchLiveControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.match_live_control_view_layout, this, true);

        fullscreenButton = findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        bottomContainer = findViewById(R.id.bottom_container);
        refreshButton = findViewById(R.id.iv_refresh);
        definitionView = findViewById(R.id.iv_definition);
        playButton =findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        definitionView.setOnClickListener(this);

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
    public void show(Animation anim) {
        // Only GONE counts as hidden, so a second show() does not replay the animation. A view
        // left INVISIBLE elsewhere is neither shown nor hidden by these methods.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (anim != null) {
                startAnimation(anim);
            }
        }
    }

    @Override
    public void hide(Animation anim) {
        if (getVisibility() == VISIBLE) {
            // Visibility changes first and the exit animation runs afterwards on the now-gone
            // view.
            setVisibility(GONE);
            if (anim != null) {
                startAnimation(anim);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States 4, 6 and 7 read the wrapper's real playing flag, and state 3 forces the button to
        // selected; states not listed change nothing.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                setVisibility(GONE);
                break;
            case 4:
            case 6:
            case 7:
                playButton.setSelected(controlWrapper.isPlaying());
                break;
            case 3:
                playButton.setSelected(true);
                break;
        }

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Any other player state leaves the fullscreen button as it is.
        switch (playerState) {
            case 11:
                fullscreenButton.setSelected(true);
                break;
            case 10:
                fullscreenButton.setSelected(false);
                break;
        }
    }


    @Override
    public void setProgress(int duration, int position) {

    }


    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Both branches pass no animation. Unlocking shows the bar even if it was hidden before
        // the lock.
        if (isLocked) {
            hide(null);
        } else {
            show(null);
        }
    }

    @Override
    public void adjustView(int orientation, int loadingHeight) {

        // Portrait clears the padding, and both landscape orientations pad the left and right by
        // dp_26; any other orientation value leaves the padding as it is.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            bottomContainer.setPadding(0,0,0,0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // getDimension returns pixels as a float and the cast truncates: 26 dp at a density of
            // 2.75 gives 71.5, which becomes 71 px.
            int margin = (int)getResources().getDimension(R.dimen.dp_26);
            bottomContainer.setPadding(margin,0,margin,0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            int margin = (int)getResources().getDimension(R.dimen.dp_26);
            bottomContainer.setPadding(margin,0,margin,0);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fullscreen) {
            startFullScreen();
        } else if (i == R.id.iv_play) {
            // togglePlay and startFadeOut run before isPlaying is read, so the button reflects the state after both
            // calls. These calls need attach first.
            controlWrapper.togglePlay();
            controlWrapper.startFadeOut();
            playButton.setSelected(controlWrapper.isPlaying());
        }else if (i == R.id.iv_refresh) {
            controlWrapper.replay(true);
        }else if (i == R.id.iv_definition) {
            if (definitionClickListener == null) return;
            definitionClickListener.onClick(v);
        }
    }

    /**
     * 进入全屏
     */
    public final void startFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controlWrapper.toggleFullScreen(activity);
    }

    /**
     * Each call shows the definition label and replaces its text; nothing in this class hides the
     * label again.
     */
    public void setDefinitionTxt(String title) {
        if (definitionView != null ){
            definitionView.setVisibility(VISIBLE);
            definitionView.setText(title);
        }

    }

    /**
     * Replaces any earlier listener; passing null turns definition clicks off.
     */
    public void setSelectDefinitionListener(OnClickListener listener) {
        this.definitionClickListener = listener;
    }
}
