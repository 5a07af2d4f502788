/*
 * Scroll view that stops intercepting a touch gesture once the finger has moved sideways more than
 * the system touch slop from where it went down, so that a child can handle the horizontal swipe.
 * All other gestures go through NestedScrollView's normal interception.
 */
package com.cydetra.moduledata.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * @Describe: 水平滑动距离超过touchSlop时不拦截事件，交给子View处理横向滑动
 */

public class MyNestedScrollView extends NestedScrollView {

    public int downX;
    public int moveX;
    public int touchSlop;

    public MyNestedScrollView(@NonNull Context context) {
        super(context);
        // Scaled touch slop for this display: the smallest distance in pixels that counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) e.getRawX();
                int downY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) e.getRawX();
                int moveY = (int) e.getRawY();
                // Example: with touchSlop 8, down at x 100 and a move to x 109, the 9-pixel offset
                // exceeds 8, so false is returned and the child keeps the events. Vertical
                // distance is never compared.
                if (Math.abs(moveX - downX) > touchSlop)
                    return false;

                break;
        }
        return super.onInterceptTouchEvent(e);
    }

}
