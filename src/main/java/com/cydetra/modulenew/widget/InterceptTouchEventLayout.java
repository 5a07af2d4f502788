/*
 * A LinearLayout that keeps its children from receiving touches while it is not fully opaque.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class InterceptTouchEventLayout extends LinearLayout {
    public InterceptTouchEventLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchEventLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any alpha other than exactly 1.0, such as 0.5 or 0.99 during a fade, intercepts the
        // event. The event then goes to this layout's own touch handling instead of its children.
        if (getAlpha() != 1.0f) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
