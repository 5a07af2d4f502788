/*
 * Title bar with a scrolling title and a back button, shown and hidden as the controller reports
 * play, player and lock state changes. In fullscreen the back button leaves fullscreen; otherwise
 * it runs the optional back listener or finishes the hosting Activity. mPlayState records the last
 * play state so that hide can keep the bar visible in states 1 and 6. portraitHintBack decides
 * whether the back button depends on player state 11. attach must run before a back click or a
 * player state change, since both read controlWrapper directly.
 */
package com.dueeeke.videocontroller.component.news;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videocontroller.MarqueeTextView;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 标题播放控制器
 */
public class NewsTitleView extends FrameLayout implements IControlComponent {

    public ControlWrapper controlWrapper;
    public MarqueeTextView titleView;
    public LinearLayout titleContainer;
    public ImageView backButton;

    public NewsTitleView(@NonNull Context context) {
        this(context, null);
    }

    public NewsTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The last value given to onPlayStateChanged. It is 0 until the first call and is read only by
     * hide.
     */
    public int mPlayState;

    public NewsTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden; show, onPlayStateChanged, onLockStateChanged or a showing controller make
        // it visible.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.news_title_view_layout, this, true);
        titleContainer = findViewById(R.id.title_container);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                // When no Activity is found, the click does nothing. In fullscreen it forces
                // portrait orientation and leaves fullscreen, and neither calls backListener nor
                // finishes the Activity.
                if (activity != null && NewsTitleView.this.controlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    NewsTitleView.this.controlWrapper.stopFullScreen();
                } else if (activity != null) {
                    if (backListener != null)
                        backListener.onClick(v);
                    else
                        activity.finish();
                }
            }
        });
        titleView = findViewById(R.id.title);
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
        // Only a GONE bar is shown and animated. A bar that is already VISIBLE or INVISIBLE is
        // left alone, so repeated calls do not restart the animation.
        if (getVisibility() == GONE) {
            setVisibility(View.VISIBLE);
            if (anim != null) {
                this.startAnimation(anim);
            }
        }
    }

    @Override
    public void hide(Animation anim) {
        // A null anim leaves the bar as it is. In play states 6 and 1 the bar is raised and kept
        // visible instead of hidden, yet the animation still plays. For example, with mPlayState
        // 1, hide(anim) calls bringToFront, keeps VISIBLE and starts anim.
        if (getVisibility() == View.VISIBLE && anim != null) {
            if (mPlayState != 6 && mPlayState != 1) {
                setVisibility(GONE);
            } else {
                this.bringToFront();
                setVisibility(View.VISIBLE);
            }
            this.startAnimation(anim);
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

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayState = playState;
        // Listed states only ever show the bar, and states -1, 1, 5 and 6 also raise it above its
        // siblings. Unlisted states such as 3, 4 and 7 leave visibility as it was.
        switch (playState) {
            case -1:
            case 5:
                setVisibility(View.VISIBLE);
                this.bringToFront();
                break;
            case 1:
                this.bringToFront();
                setVisibility(View.VISIBLE);
                break;
            case 0:
            case 2:
                setVisibility(View.VISIBLE);
                break;
            case 6:
                this.bringToFront();
                setVisibility(View.VISIBLE);
                break;
            case 8:
                setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Shows the bar whenever the controller is showing, but never hides it here.
        if (this.controlWrapper.isShowing())
            setVisibility(View.VISIBLE);
        // With portraitHintBack set, the back button is visible only in player state 11 and
        // INVISIBLE otherwise, so it still takes its space; without the flag it is always visible.
        // Title focus is set to true in every branch.
        if (portraitHintBack) {
            if (playerState == 11) {
                backButton.setVisibility(View.VISIBLE);
                titleView.setNeedFocus(true);
            } else {
                backButton.setVisibility(View.INVISIBLE);
                titleView.setNeedFocus(true);
            }
        } else {
            backButton.setVisibility(View.VISIBLE);
            titleView.setNeedFocus(true);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bar and unlocking shows it, whatever the play state.
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void adjustView(int padHorizontal, int padBottom) {
        // padHorizontal 1 clears the container's side padding, 0 and 8 both apply dp_26 on left
        // and right, and other values leave padding unchanged.
        if (padHorizontal == 1) {
            titleContainer.setPadding(0, 0, 0, 0);
        } else if (padHorizontal == 0) {
            // getDimension returns pixels as a float and the cast drops the fraction. For example,
            // 26dp at density 2.625 gives 68.25, which becomes 68.
            int padding = (int) getResources().getDimension(R.dimen.dp_26);
            titleContainer.setPadding(padding, 0, padding, 0);
        } else if (padHorizontal == 8) {
            int padding = (int) getResources().getDimension(R.dimen.dp_26);
            titleContainer.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * 为 true 时仅在播放器状态为 11 时显示返回按钮，其余状态隐藏
     */
    public void setPortratHintBack(boolean portratHintBack) {
        this.portraitHintBack = portratHintBack;
    }

    /**
     * Read on each onPlayerStateChanged, so a new value takes effect only at the next player state
     * change.
     */
    public boolean portraitHintBack;

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    //返回按钮的点击监听器
    public OnClickListener backListener;

    /**
     * 设置返回按钮监听，未设置时非全屏下点击返回会关闭 Activity
     */
    public void setOnBackListener(OnClickListener listener) {
        backListener = listener;
    }
}
