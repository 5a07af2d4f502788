/*
 * Writes debug and error messages to Android's log under a fixed tag, unless debugWithTag supplies
 * one; nothing is written while the static enabled flag is false.
 */
package com.ralnoria.tydomain.provider.utils;

import android.util.Log;

public class LogUtils {
    /**
     * 是否输出日志
     */

    public static boolean enabled = true;

    public static String format(String msg) {
        // The message passes through unchanged; a null message becomes the text null.
        StringBuilder sb = new StringBuilder();

        sb.append(msg);
        return sb.toString();
    }

    /**
     * 打印消息
     *
     * @param msg
     */
    public static void debug(String msg) {
        if (enabled) {
            Log.d("TyDpSDK", format(msg));
        }
    }


    /**
     * 打印
     * @param tag 标签
     * @param msg 消息
     */
    public static void debugWithTag(String tag,String msg) {
        if (enabled) {
            Log.d(tag, format(msg));
        }
    }

    /**
     * 打印异常
     *
     * @param msg
     */
    public static void error(String msg) {
        if (enabled) {
            Log.e("TyDpSDK", format(msg));
        }
    }

}
