/*
 * Shows the overlay seen before and while playback starts. It holds a thumbnail and a start button
 * and switches to a loading layout. onPlayStateChanged controls all its visibility: state 0 shows
 * the thumbnail and start button with loading hidden, states 1 and 6 hide the start button and
 * show loading, state 8 only makes the view visible, and states -1, 3, 4, 5 and 7 hide it. Tapping
 * start calls start() on the attached ControlWrapper and does nothing before attach. It is not set
 * gone at construction, so it stays visible until the first state change.
 */
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * 准备播放界面
 */

public class MatchPrepareView extends FrameLayout implements IControlComponent {

    /**
     * Made visible by state 0; no state here hides it, so it shows whenever the overlay does.
     */
    public ImageView thumbView;
    public ImageView startPlayButton;
    /**
     * Set by attach(); the start listener checks it for null when clicked.
     */
    public ControlWrapper controlWrapper;
    /**
     * Holds the loading indicator; states 1 and 6 show it and state 0 hides it.
     */
    public ViewGroup loadingLayout;

    public MatchPrepareView(@NonNull Context context) {
        // There is no setVisibility call here, so the view keeps its default visibility until a
        // play state arrives.
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.match_prepare_view_layout, this, true);
        thumbView = findViewById(R.id.thumb);
        startPlayButton = findViewById(R.id.start_play);
        loadingLayout = findViewById(R.id.layout_loading);
        ProgressBar loadingBar = findViewById(R.id.loading);
        TextView loadingText = findViewById(R.id.tv_loading);
        // The listener reads controlWrapper when clicked, so attach() may come after construction.
        startPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.start();
                }
            }
        });
    }

    public MatchPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.match_prepare_view_layout, this, true);
        thumbView = findViewById(R.id.thumb);
        startPlayButton = findViewById(R.id.start_play);
        loadingLayout = findViewById(R.id.layout_loading);
        ProgressBar loadingBar = findViewById(R.id.loading);
        TextView loadingText = findViewById(R.id.tv_loading);
        startPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.start();
                }
            }
        });
    }

    /**
     * Repeats the same setup as the other constructors; a change has to be made in all three.
     */
    public MatchPrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.match_prepare_view_layout, this, true);
        thumbView = findViewById(R.id.thumb);
        startPlayButton = findViewById(R.id.start_play);
        loadingLayout = findViewById(R.id.layout_loading);
        ProgressBar loadingBar = findViewById(R.id.loading);
        TextView loadingText = findViewById(R.id.tv_loading);
        startPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.start();
                }
            }
        });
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
        // State 2 and any other state not listed leave the view as it is.
        switch (playState) {
            case -1:
            case 3:
            case 4:
            case 5:
            case 7:
                setVisibility(GONE);
                break;
            case 0:
                setVisibility(VISIBLE);
                // Raised above sibling components so the thumbnail covers the rest of the parent.
                bringToFront();
                loadingLayout.setVisibility(GONE);
                startPlayButton.setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                break;
            case 1:
                bringToFront();
                setVisibility(VISIBLE);
                // States 1 and 6 leave the thumbnail untouched, so after state 0 it stays visible
                // behind the loading indicator.
                startPlayButton.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                break;
            case 6:
                setVisibility(VISIBLE);
                bringToFront();
                startPlayButton.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                break;
            case 8:
                // State 8 only restores the view's visibility; the child views keep whatever the
                // previous state set.
                setVisibility(VISIBLE);
                break;

        }

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void adjustView(int orientation, int loadBarHeight) {

    }
}
