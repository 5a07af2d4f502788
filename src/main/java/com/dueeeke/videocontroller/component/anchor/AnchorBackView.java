/*
 * Back-button overlay for the player controls. A click leaves full screen when the player is in
 * full screen, and otherwise passes the click to an optional listener set through
 * setOnBackClickListener. attach must store the ControlWrapper before the button is clicked, since
 * the click handler reads it without a null check. Visibility has four drivers: lock changes force
 * it, hide acts only in full screen, show restores a GONE view, and the listed play states re-show
 * it outside full screen. adjustView sets side padding on the inner container for each screen
 * orientation.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 顶部返回组件
 */
public class AnchorBackView extends FrameLayout implements IControlComponent{
    public ControlWrapper controlWrapper;
    public RelativeLayout backContainer;
    public ImageView backButton;
    public OnClickListener backClickListener;

    public AnchorBackView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AnchorBackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnchorBackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Starts visible, unlike the complete and danmu-setting overlays, which start GONE.
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_back_view_layout, this, true);
        this.backContainer = findViewById(R.id.back_container);
        this.backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                // If no Activity can be found, the click falls through to the listener, even in
                // full screen.
                if (activity != null && controlWrapper.isFullScreen()) {
                    // Portrait is requested on the activity itself first, and then the wrapper is
                    // told to leave full screen.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controlWrapper.stopFullScreen();
                } else {
                    if (backClickListener != null) {
                        backClickListener.onClick(v);
                    }
                }
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void hide(Animation anim) {
        // Hiding needs a non-null animation and full-screen mode. Outside full screen, or with a
        // null anim, the view stays visible. The animation starts after the view is set GONE.
        if (getVisibility() == VISIBLE && anim != null) {
            if (controlWrapper != null && controlWrapper.isFullScreen()) {
                setVisibility(GONE);
                startAnimation(anim);
            }
        }
    }

    @Override
    public void show(Animation anim) {
        // Only a GONE view is shown, so an already visible view does not replay the animation. A
        // null anim still shows the view.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (anim != null) {
                startAnimation(anim);
            }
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
        // For these state values the view is made visible only when not in full screen. Any other
        // value, or a missing wrapper, leaves visibility untouched.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 8:
                if (controlWrapper != null){
                    if (!controlWrapper.isFullScreen()){
                        setVisibility(VISIBLE);
                    }
                }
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

        // Lock overrides the full-screen rule: locking always hides the view, and unlocking always
        // shows it, even in full screen.
        if (isLocked){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void adjustView(int screenOrientation, int padding) {
        // The padding argument is ignored. Both landscape orientations use the dp_26 dimension on
        // the left and right, portrait clears the padding, and any other orientation keeps the
        // current padding.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //竖屏状态
            backContainer.setPadding(0, 0, 0, 0);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            int left = (int) getResources().getDimension(R.dimen.dp_26);
            backContainer.setPadding(left, 0, left, 0);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            int left = (int) getResources().getDimension(R.dimen.dp_26);
            backContainer.setPadding(left, 0, left, 0);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backClickListener = listener;
    }
}
