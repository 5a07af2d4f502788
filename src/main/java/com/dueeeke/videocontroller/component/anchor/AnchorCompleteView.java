/*
 * Overlay with a replay button that appears only while the play state is 5 and is hidden for every
 * other state. The button calls replay(true) on the ControlWrapper stored by attach, so attach
 * must run before the button is clicked. hide, show and the other callbacks do nothing, so
 * onPlayStateChanged is the only thing that changes its visibility.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * 播放完成界面
 */
public class AnchorCompleteView extends FrameLayout implements IControlComponent {
    public ControlWrapper controlWrapper;
    public AnchorCompleteView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AnchorCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnchorCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Starts GONE, so nothing shows until a play state arrives.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_complete_view_layout , this ,true);
        findViewById(R.id.iv_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlWrapper.replay(true);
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
        switch (playState) {
            case 5:
                setVisibility(VISIBLE);
                // Raised above its siblings so the replay button is not covered by other views in
                // the same parent.
                this.bringToFront();
                break;
            default:
                // Every other value hides it, so leaving state 5 removes the overlay.
                setVisibility(GONE);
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
    public void adjustView(int screenOrientation, int padding) {

    }
}
