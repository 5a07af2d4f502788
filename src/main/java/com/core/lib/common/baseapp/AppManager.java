/*
 * Lazily created singleton that tracks live activities on a static stack, which
 * AppFrontBackHelper's lifecycle callbacks feed.
 */
package com.core.lib.common.baseapp;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class AppManager {
    public static volatile AppManager instance;
    public WeakReference<Activity> currentActivityRef;
    public static Stack<Activity> activityStack;


    private AppManager() {
    }

    /**
     * Double-checked locking on the volatile instance; the stack is created together with the
     * first instance.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                    activityStack = new Stack<Activity>();
                }
            }
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Relies on activityStack having been set by getInstance or pushActivity. Removing an
            // activity that is not on the stack does nothing.
            activityStack.remove(activity);
        }
    }
}
