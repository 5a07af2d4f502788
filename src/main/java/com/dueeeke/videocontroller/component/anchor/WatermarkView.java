/*
 * Shows a watermark image over the video. The view starts GONE, and onPlayStateChanged() makes
 * both it and the image visible on values 2 and 3. show() and hide() change only the image's
 * alpha.
 */
package com.dueeeke.videocontroller.component.anchor;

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

/**
 * 控制器
 */

public class WatermarkView extends FrameLayout implements IControlComponent {
    public ImageView watermarkView;

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Returns early if the layout lacked the watermark image, so the view stays hidden.
        if (watermarkView == null) return;
        // Nothing in this class sets the view back to GONE after initView(), so once shown it
        // stays visible through later states.
        switch (playState) {
            case 3:
            case 2:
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
    public void adjustView(int orientation, int screenHeight){
    }

    @Override
    public void show(Animation anim) {
        // show() dims the image to half opacity and hide() restores full opacity; both ignore the
        // animation argument.
        if(null != watermarkView) watermarkView.setAlpha(.5f);
    }

    @Override
    public void hide(Animation anim) {
        if(null != watermarkView) watermarkView.setAlpha(1.f);
    }

    public WatermarkView(@NonNull Context context) {
        this(context, null);
    }

    public WatermarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public final void initView() {
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_anchor_controller_watermark, this, true);
        watermarkView = findViewById(R.id.iv_controller_watermark);

    }

}
