/*
 * Stand-in for RxHttp's LogUtil (com.rxhttp.wrapper.utils): log writes a debug line to the Android log.
 */
package com.rxhttp.wrapper.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        Log.d("RxHttp", message);
    }
}
