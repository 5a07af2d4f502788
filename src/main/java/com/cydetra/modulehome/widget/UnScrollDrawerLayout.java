/*
 * DrawerLayout that neither intercepts nor handles touches, so swipes and scrim taps never move
 * its drawers, while child views still receive their own touch events.
 */
package com.cydetra.modulehome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

public class UnScrollDrawerLayout extends DrawerLayout {
    public UnScrollDrawerLayout(@NonNull Context context) {
        super(context);
    }

    public UnScrollDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScrollDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Skipping super keeps DrawerLayout's drag handling from ever seeing the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
