/*
 * Shows a mute toggle in the news player and keeps its icon in line with the mute state the player
 * reports. attach registers a VideoObserver that swaps the icon on every mute change and, in
 * simple portrait mode, records the value in a static field on NewsVideoController. A delayed task
 * then applies that stored value to this player. Clicking the button flips the mute state through
 * the ControlWrapper, and the icon changes only when the observer reports it. The view shows
 * itself on play state 3 and player state 10 and hides on player state 11.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.observable.VideoObserver;

/**
 * 简播放控制器
 */
public class NewsSimpleModeView extends FrameLayout implements IControlComponent, View.OnClickListener {

    /**
     * Set by attach. readSimplePortraitFlag, onClick and the delayed task all read it without a
     * null check, so attach must run first.
     */
    public ControlWrapper controlWrapper;

    public ImageView muteView;

    public NewsSimpleModeView(@NonNull Context context) {
        this(context, null);
    }

    public NewsSimpleModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsSimpleModeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.VISIBLE);
        // The layout comes from getLayoutId, which a subclass may override. That layout must
        // contain mute_view, or the listener setup below throws.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        muteView = findViewById(R.id.mute_view);
        muteView.setOnClickListener(this);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
        controlWrapper.addObserver(new VideoObserver() {

            @Override
            public void onMute(boolean isMute) {
                super.onMute(isMute);
                // Only in simple portrait mode is the new mute value copied into
                // NewsVideoController.sharedMute. The delayed task below reads it back.
                if (readSimplePortraitFlag())
                    NewsVideoController.sharedMute = isMute;
                // The icon follows the reported value, not the click, so mute changes made
                // elsewhere also update it.
                if (isMute)
                    muteView.setImageResource(R.drawable.ic_player_mute);
                else
                    muteView.setImageResource(R.drawable.ic_player_not_mute);
            }
        });
        // Runs once, 300 ms after attach. In simple portrait mode it applies NewsVideoController.sharedMute
        // through setMute.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (readSimplePortraitFlag())
                    NewsSimpleModeView.this.controlWrapper.setMute(NewsVideoController.sharedMute);
            }
        },300);

    }

    /**
     * Unlike NewsPrepareView.isSimplePortraitMode, this has no null check on controlWrapper and
     * may be called only after attach. A missing flag counts as false.
     */
    public final boolean readSimplePortraitFlag() {
        Boolean portrait = controlWrapper.getValue("KEY_NEWS_SIMPLE_PORTRAIT_MODE____",Boolean.class);
        return portrait != null && portrait;
    }

    @Override
    public View getView() {
        return this;
    }


    public int getLayoutId() {
        return R.layout.dkplayer_layout_news_simple_mode_view;
    }


    @Override
    public void show(Animation anim) {

    }

    @Override
    public void hide(Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only play state 3 shows the view and button, and no play state hides them. Hiding comes
        // from player state 11.
        if (playState == 3) {
            setVisibility(View.VISIBLE);
            muteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case 10:
                setVisibility(View.VISIBLE);
                break;
            case 11:
                setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void adjustView(int padHorizontal, int padBottom) {
        // padHorizontal 1 clears padding, 0 puts padBottom on the left and 8 puts it on the right;
        // any other value keeps the current padding. For example, adjustView(8, 24) gives right
        // padding 24 and zero elsewhere.
        if (padHorizontal == 1) {
            setPadding(0, 0, 0, 0);
            setPadding(0, 0, 0, 0);
        } else if (padHorizontal == 0) {
            setPadding(padBottom, 0, 0, 0);
            setPadding(padBottom, 0, 0, 0);
        } else if (padHorizontal == 8) {
            setPadding(0, 0, padBottom, 0);
            setPadding(0, 0, padBottom, 0);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Toggles from the current isMute value. The icon is updated by the observer registered in
        // attach, not here.
        if (id == R.id.mute_view)
            controlWrapper.setMute(!controlWrapper.isMute());
    }
}
