/*
 * Builds overlay window parameters in the constructor and keeps them for the window's lifetime.
 * Adding and removing go through the `added` flag, so repeated calls do nothing. Dragging happens
 * in two steps. onInterceptTouchEvent records the finger and window start on ACTION_DOWN, then
 * takes over the gesture once a move goes past 10 px. onTouchEvent then moves the window by the
 * finger's offset. Smaller movements stay with the child views as taps.
 */
package com.core.lib.common.widget.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The floating player's window: a WIDTH x HEIGHT frame shown over other apps at (x, y), which the
 * user can drag around.
 */
public class FloatView extends FrameLayout {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private boolean added;
    private float downX, downY;
    private int startX, startY;

    public FloatView(Context context, int x, int y) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so key input stays with the app behind. No-limits lets the window be
        // dragged partly off screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // With START|TOP, params.x and params.y count from the top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WIDTH;
        params.height = HEIGHT;
        params.x = x;
        params.y = y;
    }

    public void addToWindow() {
        if (added) return;
        windowManager.addView(this, params);
        added = true;
    }

    public void removeFromWindow() {
        if (!added) return;
        // Removes synchronously, so the view is detached as soon as this returns.
        windowManager.removeViewImmediate(this);
        added = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            startX = params.x;
            startY = params.y;
        }
        // The gesture is taken only past 10 px. A move of (6, 8) gives hypot 10, which is not
        // above 10, so the child keeps it. A move of (7, 8) gives about 10.6, so the drag starts.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // updateViewLayout needs the view attached, hence the `added` check.
        if (event.getAction() == MotionEvent.ACTION_MOVE && added) {
            // Raw screen coordinates are used because the view moves under the finger. Example:
            // start x 100, down rawX 500, now rawX 540 gives x 140.
            params.x = startX + (int) (event.getRawX() - downX);
            params.y = startY + (int) (event.getRawY() - downY);
            windowManager.updateViewLayout(this, params);
        }
        // Consumes every event so the rest of the drag keeps arriving here.
        return true;
    }
}
