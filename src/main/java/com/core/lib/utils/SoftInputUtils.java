/*
 * Static state for deciding when a touch should dismiss the soft keyboard. Registered views count
 * as inside, and isTouchOutside checks a touch against their bounds. hideSoftInputAndNotify hides
 * the keyboard and calls every live listener. Both lists hold weak references, so a collected view
 * or listener drops out without notice. Entries leave the lists only through unregister.
 */
package com.core.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 软键盘工具类
 */

public class SoftInputUtils {

    /**
     * Weak references stop registration from keeping a view, and the context it holds, alive; the
     * loops below skip cleared entries.
     */
    public static List<WeakReference<View>> registeredViews = new ArrayList<>();
    /**
     * Listeners are also held weakly, so the caller must keep its own strong reference, for
     * example in a field. An anonymous listener with no other reference can be collected and never
     * run.
     */
    public static List<WeakReference<View.OnClickListener>> touchOutsideListeners = new ArrayList<>();

    /**
     * 注册外部可聚焦的view，供点击不同区域判断是否隐藏键盘
     * @param views
     */
    public static void register(View... views) {
        if (views == null)
            return;
        for (View view : views) {
            // isRegistered compares by identity, so registering the same view twice adds only one
            // entry.
            if (view != null && !isRegistered(view)) {
                registeredViews.add(new WeakReference<>(view));
            }
        }
    }

    /**
     * view是否已经注册
     * @param view
     * @return true，已经注册
     */
    public static boolean isRegistered(View view) {
        if (view == null)
            return false;
        for (WeakReference<View> v : registeredViews) {
            if (v != null && v.get() == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     * @param context
     */
    public static void hideSoftInput(Context context) {
        if (context != null && context instanceof Activity) {
            try{
                View view = ((Activity) context).getWindow().getDecorView();
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e){
                Logan.error(e);
            }
        }
    }

    /**
     * 触发点击外部事件，通知软键盘隐藏
     * @param context
     */
    public static void hideSoftInputAndNotify(Context context) {
        if (context == null) {
            return;
        }
        hideSoftInput(context);
        for (WeakReference<View.OnClickListener> reference : touchOutsideListeners) {
            if (reference != null) {
                try {
                    View.OnClickListener listener = reference.get();
                    if (listener != null) {
                        // Listeners receive a null View, so onClick must not dereference its
                        // argument. Each call is wrapped, so one failing listener does not stop
                        // the rest.
                        listener.onClick(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 点击事件是否触摸到了注册过的view
     * @param event
     * @return true，触摸到外部
     */
    public static boolean isTouchOutside(MotionEvent event) {
        for (WeakReference<View> reference : registeredViews) {
            if (reference == null) {
                continue;
            }
            View view = reference.get();
            if (view == null) {
                continue;
            }
            int left;
            int right;
            int top;
            int bottom;
            int[] viewArray = {0, 0};
            // getLocationInWindow gives window coordinates, so the event's getX and getY must be
            // window-relative too, as they are for events seen at the Activity level.
            view.getLocationInWindow(viewArray);
            left = viewArray[0];
            top = viewArray[1];
            bottom = top + view.getHeight();
            right = left + view.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside. For a view at
            // (0, 100) sized 200 by 50, a touch at (50, 120) is inside, but one at (50, 150) is
            // not.
            if (((event.getX() > left) && (event.getX() < right))
                    && ((event.getY() > top)
                    && (event.getY() < bottom))) {
                return false;
            }
        }
        // With no live registered views, every touch counts as outside.
        return true;
    }

    /**
     * 释放注册的view
     * @param view
     */
    public static void unregister(View view) {
        if (view == null) {
            return;
        }
        WeakReference<View> viewWeakReference = null;
        for (WeakReference<View> reference : registeredViews) {
            if (reference != null && reference.get() == view) {
                viewWeakReference = reference;
            }
        }
        if (viewWeakReference != null) {
            registeredViews.remove(viewWeakReference);
        }
    }

    /**
     * 弹出软键盘
     * @param view
     */
    public static void focusAndShowSoftInput(final View view) {
        if (view == null || view.getContext() == null) {
            return;
        }
        try {
            final InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            view.requestFocus();
            // The show request is posted to the view's message queue and runs 200 ms after
            // requestFocus.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
            }, 200);
        } catch (Exception e){
            Logan.error(e);
        }
    }

    /**
     * 增加点击外部的监听器，建议调用隐藏键盘
     * @param listener
     */
    public static void setOnTouchOutsideListener(View.OnClickListener listener) {
        if (listener == null) {
            return;
        }
        // A listener added twice is stored twice and is then called twice per notify.
        touchOutsideListeners.add(new WeakReference<>(listener));
    }
}
