/*
 * A FrameLayout that never intercepts touches and never consumes them itself. Both touch callbacks
 * return false, so children still get events, and anything they leave unhandled goes on to the
 * parent.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>
 * 模块: 支持触摸事件穿透的FrameLayout
 */
public class PenetrateFrameLayout extends FrameLayout {
    public TouchEventListener touchListener;

    public PenetrateFrameLayout(@NonNull Context context) {
        super(context);
    }


    /**
     * Only stores the listener; TouchEventListener declares no methods.
     */
    public void setTouchEventListener(TouchEventListener listener) {
        this.touchListener = listener;
    }

    public PenetrateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PenetrateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TouchEventListener {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
