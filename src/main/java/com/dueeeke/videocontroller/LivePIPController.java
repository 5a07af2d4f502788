/*
 * A picture-in-picture controller with no layout of its own (getLayoutId returns 0) that tells
 * taps apart from drags. On ACTION_DOWN it records the start point and asks the parent not to
 * intercept. Once a move goes past the system touch slop on either axis, it lets the parent
 * intercept again so the parent can take over the drag. Every event is still passed on to the base
 * dispatch.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * 画中画的Controller，实现一些必要的事件。
 */
public class LivePIPController extends BaseVideoController {

    public LivePIPController(@NonNull Context context) {
        super(context);
    }

    public LivePIPController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePIPController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Position of the latest ACTION_DOWN; each ACTION_MOVE is measured against it.
     */
    public float downX, downY;

    // 通过拦截ACTION_MOVE事件，判断是点击事件，还是滑动事件。
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // 通知父容器 不要拦截子View的事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // The slop comes from ViewConfiguration for this context. With a slop of 16 px, a
                // 20 px horizontal move releases the parent even when dy is 0.
                if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // 通知父容器 拦截子View的事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
