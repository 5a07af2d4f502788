/*
 * Static holder for the running BaseApplication and a ready flag. getContext and getApplication
 * return null until setApplication is called, and the plain static fields have no synchronization.
 */
package com.core.lib.common.baseapp;

import android.content.Context;

public class AppContext {
    public static BaseApplication application;
    public static boolean ready;

    public static Context getContext() {
        return application;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setApplication(BaseApplication application) {
        AppContext.application = application;
    }

    public static void setReady(boolean ready) {
        AppContext.ready = ready;
    }
}
