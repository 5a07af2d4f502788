/*
 * Builds the title bar shown over the match player: a back button, a scrolling title, a
 * share-screen icon and a clickable signal name. The player's controller passes its ControlWrapper
 * through attach and then drives visibility through the IControlComponent callbacks (play state,
 * player state, lock, show, hide). The back button needs that wrapper to leave full screen, so
 * attach must run before the first back click can reach it. Callers fill in the title and signal
 * name through the setters and receive clicks through onBackListener and OnSwitchListener.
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

import com.dueeeke.videocontroller.MarqueeTextView;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 标题
 */
public class MatchTitleView extends FrameLayout implements IControlComponent{

    /**
     * Set only by attach; the back-button handler reads it whenever an Activity is found, so it
     * must not be null by then.
     */
    public ControlWrapper controlWrapper;
    public MarqueeTextView titleView;
    public ImageView backView;
    public ImageView shareScreenView;
    public LinearLayout titleContainer;
    public TextView signalNameView;
    /**
     * Read at click time rather than captured, so replacing or clearing it later changes what the
     * next signal-name click does.
     */
    public OnSwitchListener onSwitchListener;

    public ImageView getShareSreenView() {
        return shareScreenView;
    }

    /**
     * Only called when the player is not in full screen; in full screen the back button handles
     * the click itself.
     */
    public View.OnClickListener onBackListener;

    public MatchTitleView(@NonNull Context context) {
        super(context);
        // Each constructor starts the bar hidden; a play-state or lock callback, or show, makes it
        // visible.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.match_title_view_layout, this, true);
        titleContainer = findViewById(R.id.title_container);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no Activity is found the check short-circuits, so controlWrapper is not
                // touched and the click goes to onBackListener.
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && controlWrapper.isFullScreen()) {
                    // Forces portrait before leaving full screen, so the screen rotates back
                    // together with the exit.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controlWrapper.stopFullScreen();
                } else {
                    if (onBackListener != null) {
                        onBackListener.onClick(v);
                    }
                }
            }
        });
        titleView = findViewById(R.id.title);
        shareScreenView = findViewById(R.id.iv_share_screen);
        signalNameView = findViewById(R.id.tvSignalName);
    }

    public MatchTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.match_title_view_layout, this, true);
        titleContainer = findViewById(R.id.title_container);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && controlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controlWrapper.stopFullScreen();
                } else {
                    if (onBackListener != null) {
                        onBackListener.onClick(v);
                    }
                }
            }
        });
        titleView = findViewById(R.id.title);
        shareScreenView = findViewById(R.id.iv_share_screen);
        signalNameView = findViewById(R.id.tvSignalName);
    }

    public MatchTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.match_title_view_layout, this, true);
        titleContainer = findViewById(R.id.title_container);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && controlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controlWrapper.stopFullScreen();
                } else {
                    if (onBackListener != null) {
                        onBackListener.onClick(v);
                    }
                }
            }
        });
        titleView = findViewById(R.id.title);
        shareScreenView = findViewById(R.id.iv_share_screen);
        signalNameView = findViewById(R.id.tvSignalName);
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
    public void onPlayStateChanged(int playState) {
        // States -1, 0, 1, 5 and 8 show the bar and state 2 hides it; any other state leaves the
        // current visibility unchanged.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 5:
            case 8:
                setVisibility(VISIBLE);
                break;
            case 2:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Can only show the bar, never hide it, and only while the controller reports its controls
        // as showing.
        if (controlWrapper.isShowing()) {
            setVisibility(VISIBLE);
        }

        // Runs on every player-state change, whether or not the bar was just made visible.
        titleView.setNeedFocus(true);
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void adjustView(int width, int height) {
        // Padding depends only on width: 1 clears it, while 0 and 8 both apply dp_26 on the left
        // and right; height is ignored and other values keep the current padding.
        if (width == 1) {
            titleContainer.setPadding(0, 0, 0, 0);
        } else if (width == 0) {
            int padding = (int) getResources().getDimension(R.dimen.dp_26);
            titleContainer.setPadding(padding, 0, padding, 0);
        } else if (width == 8) {
            int padding = (int) getResources().getDimension(R.dimen.dp_26);
            titleContainer.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public void show(Animation anim) {
        // Only acts when the bar is GONE, so a second show call does not restart the animation.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (anim != null) {
                startAnimation(anim);
            }
        }
    }

    @Override
    public void hide(Animation anim) {
        // A null animation leaves the bar visible; with an animation the view is set GONE and then
        // animated.
        if (getVisibility() == VISIBLE) {
            if (anim != null) {
                setVisibility(GONE);
                startAnimation(anim);
            }
        }
    }

    /**
     * 设置返回按钮点击事件
     */
    public void setOnBackListener(OnClickListener l) {
        onBackListener = l;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSignalName(String name) {
        if (signalNameView != null) {
            signalNameView.setText(name);
        }
    }

    public void setSignalNameVisible(boolean visible) {
        if (signalNameView != null) {
            signalNameView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Installs a new click listener on the signal name on each call; the listener is passed
     * signalNameView itself so the receiver can change its text.
     */
    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
        if (signalNameView != null) {
            signalNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSwitchListener != null) {
                        onSwitchListener.onSwitch(signalNameView);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface OnSwitchListener {
        void onSwitch(TextView view);
    }
}
