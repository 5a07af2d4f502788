/*
 * Shows an error overlay for the player. It is hidden at construction, raised above its siblings
 * and shown with a tip text when the player reports play state -1, and hidden again on states 0, 1
 * or 3. Tapping the state image container, or calling replay(), asks the attached ControlWrapper
 * to replay with false; both do nothing before attach. dispatchTouchEvent stops the parent from
 * intercepting touches until the finger moves past the touch slop, so taps stay here while larger
 * drags go to the parent.
 */
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videocontroller.constant.PlayerConstant;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 播放出错
 */

public class MatchErrorView extends LinearLayout implements IControlComponent {

    /**
     * Set only by attach() and null until then, which the click listeners and replay() check for.
     */
    public ControlWrapper controlWrapper;
    /**
     * downY and downX hold the ACTION_DOWN coordinates; each ACTION_MOVE measures travel on each
     * axis against them.
     */
    public float downY;
    public float downX;
    public TextView errorTipView;

    public MatchErrorView(Context context) {
        // Passes null attributes to the two-argument constructor, so all setup happens there.
        this(context, null);
    }

    public ViewGroup stateImageContainer;

    public MatchErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Starts gone; only onPlayStateChanged with state -1 makes it visible.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.match_error_view_layout, this, true);
        errorTipView = findViewById(R.id.tv_error_tip);
        stateImageContainer = findViewById(R.id.state_image_container);
        // The listener reads controlWrapper when clicked, so attach() may come after construction.
        stateImageContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.replay(false);
                }
            }
        });
    }

    /**
     * Repeats the two-argument setup but passes defStyleAttr to the superclass; a change to the
     * setup has to be made in both constructors.
     */
    public MatchErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.match_error_view_layout, this, true);
        errorTipView = findViewById(R.id.tv_error_tip);
        stateImageContainer = findViewById(R.id.state_image_container);
        stateImageContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.replay(false);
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
        // Play states other than -1, 0, 1 and 3 leave the visibility unchanged.
        if (playState == -1) {
            // The tip text depends on the PlayerUtils.getNetworkType result. 0 or 1 selects PlayerConstant.networkNoResponseText,
            // and any other value, including negatives, selects PlayerConstant.playErrorText.
            int status = PlayerUtils.getNetworkType(getContext());
            if (status != 0 && status != 1) {
                errorTipView.setText(PlayerConstant.playErrorText);
            } else {
                errorTipView.setText(PlayerConstant.networkNoResponseText);
            }
            // Raised above sibling components before it is shown, so the overlay draws over them.
            bringToFront();
            setVisibility(VISIBLE);
        } else if (playState == 0
                || playState == 3
                || playState == 1) {
            setVisibility(GONE);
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
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // On DOWN the parent is told not to intercept, so the gesture starts out owned by
                // this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = Math.abs(ev.getX() - downX);
                float offsetY = Math.abs(ev.getY() - downY);
                // Each axis is checked on its own. With a slop of 8 px, a move of 5 px in x and 10
                // px in y passes on y and hands the gesture back to the parent.
                if (offsetX > ViewConfiguration.get(getContext()).getScaledTouchSlop() || offsetY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    //滑动超过阈值后允许父控件拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }


        // The normal dispatch result is returned; this override changes only the parent's
        // intercept flag.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void adjustView(int orientation, int loadBarHeight) {

    }

    /**
     * Runs the same replay call as the container's click, for callers outside the view.
     */
    public void replay(){
        if (controlWrapper != null)
            controlWrapper.replay(false);
    }
}
