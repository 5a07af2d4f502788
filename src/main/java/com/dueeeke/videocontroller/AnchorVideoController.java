/*
 * A standard video controller whose double tap toggles full screen for the Activity found from the
 * view's context, unless the controller is locked. The double tap is always reported as handled.
 */
package com.dueeeke.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 未锁定时，双击将当前 Activity 交给播放控制处理。
 */
public class AnchorVideoController extends StandardVideoController {

    public AnchorVideoController(@NonNull Context context) {
        super(context);
    }

    public AnchorVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean locked = isLocked();
        if (!locked) {
            // Any exception from finding the Activity or toggling full screen is printed and
            // swallowed, so the method still returns true.
            try {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                mControlWrapper.toggleFullScreen(activity);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        return true;
    }
}
