/*
 * Shows a watermark image over the match player once playback reaches certain states. The
 * constructors inflate the layout and start the view hidden. Only onPlayStateChanged does
 * anything; the other IControlComponent callbacks are empty, and attach keeps no reference to the
 * controller.
 */
package com.dueeeke.videocontroller.component.match;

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

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

public class MatchWatermarkView extends FrameLayout implements IControlComponent {

    public ImageView watermarkView;

    public MatchWatermarkView(@NonNull Context context) {
        // Passes null attributes so both constructors share one setup path through initView.
        this(context, null);
    }

    public MatchWatermarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Starts hidden; no later method in this class hides it again.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_match_controller_watermark, this, true);
        watermarkView = findViewById(R.id.iv_controller_watermark);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {

        // Guards against a layout that lacks the watermark image, so later states make no
        // visibility change.
        if (watermarkView == null) {
            return;
        }
        switch (playState) {
            // States 2 and 3 show both this container and the image; other states leave both
            // unchanged.
            case 2:
            case 3:
                setVisibility(VISIBLE);
                watermarkView.setVisibility(VISIBLE);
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
    public void adjustView(int width, int height) {

    }

    @Override
    public void show(Animation anim) {

    }

    @Override
    public void hide(Animation anim) {

    }

}
