/*
 * Stand-in for RxHttp's LogUtil (com.rxhttp.wrapper.utils): c writes a debug line to the Android log.
 */
package com.rxhttp.wrapper.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void c(String message) {
        Log.d("RxHttp", message);
    }
}
