/*
 * Shows a text prompt naming a video resolution and stays hidden until showDefinition() is called.
 * It keeps no ControlWrapper. The only callback that acts is onPlayStateChanged(), which hides the
 * prompt again on value 3.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videocontroller.constant.PlayerConstant;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * 控制器
 */

public class ResolutionPromptView extends FrameLayout implements IControlComponent {
    public TextView promptText;

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show(Animation anim) {
    }

    @Override
    public void hide(Animation anim) {
    }

    /**
     * The wrapper is not stored, so this prompt cannot read player state through it.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 3:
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
    public void adjustView(int orientation, int screenHeight){
    }

    public ResolutionPromptView(@NonNull Context context) {
        this(context, null);
    }

    public ResolutionPromptView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public final void initView() {
        // Starts hidden; showDefinition() is the only call in this class that shows it.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_anchor_controller_resolution_prompt, this, true);
        promptText = findViewById(R.id.tv_controller_resolution_name);
    }

    /**
     * 显示清晰度
     */
    public void showDefinition(String resolution) {
        // Becomes visible even if the text view was not found, in which case the text is left
        // unset.
        setVisibility(VISIBLE);
        if (promptText != null) {
            // A name equal to PlayerConstant.autoQualityText is shown as PlayerConstant.suitableQualityText. Any other value,
            // including null, is shown as given.
            String text = PlayerConstant.autoQualityText.equals(resolution) ? PlayerConstant.suitableQualityText : resolution;
            promptText.setText(text);
        }
    }
}
