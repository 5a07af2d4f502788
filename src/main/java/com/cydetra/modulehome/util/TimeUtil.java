/*
 * Converts between date-time strings and epoch milliseconds using a SimpleDateFormat built on each
 * call from the caller's pattern, with the default time zone and locale. Failures are printed
 * rather than thrown.
 */
package com.cydetra.modulehome.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Returns 0 when parsing fails, which cannot be told apart from the epoch itself, so the
     * pattern yyyy-MM-dd with the text abc gives 0.
     */
    public static long parseDateTime(String format, String time) {
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            date = simpleDateFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    } // 根据常量定义格式及时间戳返回对应格式的日期时间


    /**
     * Returns null when the pattern is invalid, because reTime is never assigned.
     */
    public static String formatTime(long time, String format) {
        String reTime = null;
        try {
            SimpleDateFormat dff = new SimpleDateFormat(format);
            reTime = dff.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reTime;
    }


    // 线程安全
    private static final ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>() {
        @SuppressLint("SimpleDateFormat")
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> DateLocal2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };


}
