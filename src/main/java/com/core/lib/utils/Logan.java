/*
 * Writes logs through android.util.Log, prefixing each message with the simple name of the calling
 * class found on the stack. Public wrappers map to numeric levels (debug 1, info 2, warn 3, error
 * 4), and printLog drops a message when enabled is false or the level is below minLevel. The warnT
 * helpers log under fixed tags taken from tagNames.
 */
package com.core.lib.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * @desc log日志工具类
 */
public class Logan {

    public static boolean enabled = true;
    /**
     * Defaults to 0, so every level is printed until it is raised; with minLevel 3 only warn and
     * error remain.
     */
    public static int minLevel;
    /**
     * Indices 1 to 5 are read by the warnT helpers, so shortening this array makes them throw.
     */
    public static String[] tagNames = new String[]{"t0", "t1", "t2", "t3", "t4",
            "t5", "t6", "t7"};

    public static void debug(Object message) {
        log("", "", message, 1);
    }

    public static void debugWithTag(String tagName, Object message) {
        log(tagName, "", message, 1);
    }

    public static void debugWithTagAndMessage(String tagName, String tagDesc, Object message) {
        log(tagName, tagDesc, message, 1);
    }

    public static void error(Object message) {
        log("", "", message, 4);
    }

    public static void errorWithTag(String tagName, Object message) {
        log(tagName, "", message, 4);
    }

    public static void errorWithTagAndMessage(String tagName, String tagDesc, Object message) {
        log(tagName, tagDesc, message, 4);
    }

    public static void info(String tagName, Object message) {
        log(tagName, "", message, 2);
    }

    public static void infoWithTagAndMessage(String tagName, String tagDesc, Object message) {
        log(tagName, tagDesc, message, 2);
    }

    public static void log(String tagName, String tagDesc, Object log, int level) {
        // Example: called from class a.b.Foo with description "net" and message 5, the text is
        // "--x--Foo--:net:5"; without a description it is "--x--Foo--:5".
        String logMessage = tagDesc == null || tagDesc.isEmpty() ?
                "--x--" + getCallerClassName() + "--:" + log : "--x--" + getCallerClassName() + "--:" + tagDesc + ":" + log;
        printLog(tagName, logMessage, level);
    }

    public static String getCallerClassName() {
        // 栈帧依次为 getCallerClassName、log、公开的日志方法，第四个即调用日志方法的类
        StackTraceElement[] stElements = new Throwable().getStackTrace();
        // Calling log directly rather than through a wrapper shifts the frames by one, so the
        // class reported is the caller's caller.
        if (stElements.length <= 3) {
            return "";
        }
        String callerClazzName = stElements[3].getClassName();
        if (TextUtils.isEmpty(callerClazzName)) {
            return "";
        }
        // Keeps the text after the last dot: "a.b.Foo$1" gives "Foo$1", while a name with no dot
        // or one ending in a dot gives "".
        int index = callerClazzName.lastIndexOf(".") + 1;
        if (index > 0 && index < callerClazzName.length()) {
            return callerClazzName.substring(index);
        }
        return "";
    }

    /**
     * Levels outside 0 to 4 are never printed, and a null or empty tag becomes "LOGAN".
     */
    public static void printLog(String tag, String content, int level) {

        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            tag = "LOGAN";
        }

        if (level == 4 && level >= minLevel) {
            Log.e(tag, content);
        } else if (level == 3 && level >= minLevel) {
            Log.w(tag, content);
        } else if (level == 2 && level >= minLevel) {
            Log.i(tag, content);
        } else if (level == 1 && level >= minLevel) {
            Log.d(tag, content);
        } else if (level == 0 && level >= minLevel) {
            Log.v(tag, content);
        }

    }

    public static void warnWithTag(String tagName, Object message) {
        log(tagName, "", message, 3);
    }

    /**
     * Here tagName becomes the description in the message, and the log tag is tagNames[1].
     */
    public static void warnT1WithTag(String tagName, Object message) {
        log(tagNames[1], tagName, message, 3);
    }

    public static void warnT2(Object message) {
        log(tagNames[2], "", message, 3);
    }

    public static void warnT3(Object message) {
        log(tagNames[3], "", message, 3);
    }

    public static void warnT3WithTag(String tagName, Object message) {
        log(tagNames[3], tagName, message, 3);
    }

    public static void warnT4(Object message) {
        log(tagNames[4], "", message, 3);
    }

    public static void warnT5WithTag(String tagName, Object message) {
        log(tagNames[5], tagName, message, 3);
    }
}
