/*
 * Detects when the whole app moves to the foreground or background by counting started activities.
 * It also keeps AppManager's activity stack in step with activity creation and destruction.
 * register stores the listener before hooking the lifecycle callbacks, so the very first start
 * already reaches it.
 */
package com.core.lib.common.baseapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppFrontBackHelper {
    public OnAppStatusListener listener;

    public void register(Application app, OnAppStatusListener l) {
        listener = l;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Counts activities started and not yet stopped. For example: A started (1), B started
        // (2), A stopped (1), B stopped (0). Only the first and last steps notify the listener.
        int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppManager.getInstance().pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++startedCount;
            if (startedCount == 1 && listener != null) {
                listener.onAppForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            --startedCount;
            if (startedCount == 0 && listener != null) {
                listener.onAppBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppManager.getInstance().removeActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }
    };

    public interface OnAppStatusListener {
        void onAppForeground();

        void onAppBackground();
    }
}
