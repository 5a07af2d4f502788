/*
 * Extends SimpleDateFormat to render a date relative to now. The superclass formats year,
 * month-day and time joined by spaces. format() splits that text back into three parts, puts a
 * day-period word before the time, and picks the shortest form the distance from today allows. The
 * chosen text is finally passed through mFormat as a String.format template, "%s" by default.
 */
package com.core.lib.utils;

import androidx.annotation.NonNull;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DynamicTimeFormat extends SimpleDateFormat {

    public static String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    public static Locale locale = Locale.CHINA;
    private String mFormat = "%s";
    public static String[] dayPeriods = new String[]{"中午", "凌晨", "早上", "下午", "晚上"};

    public DynamicTimeFormat() {
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    public DynamicTimeFormat(String mFormat, String yearFormat, String monthDayFormat, String timeFormat) {
        this(yearFormat, monthDayFormat, timeFormat);
        this.mFormat = mFormat;
    }

    public DynamicTimeFormat(String format) {
        this();
        this.mFormat = format;
    }

    public DynamicTimeFormat(String yearFormat, String monthDayFormat, String timeFormat) {
        // The parts are joined with single spaces, and format() splits on spaces to recover them.
        // None of the three patterns may contain a space, or dateArray indices shift.
        super(String.format(locale, "%s %s %s", yearFormat, monthDayFormat, timeFormat), locale);
    }

    @Override
    public StringBuffer format(@NonNull Date date, @NonNull StringBuffer toAppendTo, @NonNull FieldPosition pos) {
        StringBuffer result = super.format(date, toAppendTo, pos);
        // super.format has just set this.calendar to the target date, so it must be read after
        // that call.
        Calendar target = this.calendar;
        Calendar now = Calendar.getInstance();

        int targetHour = target.get(Calendar.HOUR_OF_DAY);
        String[] dateArray = result.toString().split(" ");

        // Hour 12 gets index 0. Otherwise hour/6+1 picks the period: hours 0–5 give 1, 6–11 give
        // 2, 13–17 give 3, and 18–23 give 4. Without the special case, 12/6+1 would give 3.
        String time = ((targetHour == 12) ? dayPeriods[0] :
                dayPeriods[targetHour / 6 + 1]) + " " + dateArray[2];
        String monthDay = dateArray[1] + " " + time;
        // The year part is joined directly to monthDay without a space.
        String yearMonthDay = dateArray[0] + monthDay;

        // The buffer is cleared, so any text already in toAppendTo is dropped from the result.
        result.delete(0, result.length());
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);

        if (sameYear) {
            int now_month = now.get(Calendar.MONTH);
            int tar_month = target.get(Calendar.MONTH);
            if (now_month == tar_month) {
                // This is a day-of-month difference within the same month: 0 shows only the time,
                // and 1 and 2 add the yesterday and day-before prefixes. Future dates give a
                // negative difference and fall to the default. A date in the previous month always
                // shows monthDay.
                switch (now.get(Calendar.DATE) - target.get(Calendar.DATE)) {
                    case 0:
                        result.append(time);
                        break;

                    case 1:
                        result.append("昨天 ").append(time);
                        break;

                    case 2:
                        result.append("前天 ").append(time);
                        break;

                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Three to six days back within the same WEEK_OF_MONTH shows the weekday
                        // name, indexed by DAY_OF_WEEK minus 1. Sunday (DAY_OF_WEEK 1) shows
                        // monthDay instead.
                        if (target.get(Calendar.WEEK_OF_MONTH) ==
                                now.get(Calendar.WEEK_OF_MONTH)) {
                            if (target.get(Calendar.DAY_OF_WEEK) != 1) {
                                result.append(weekNames[target.get(Calendar.DAY_OF_WEEK) - 1]).append(' ').append(time);
                            } else {
                                result.append(monthDay);
                            }
                        } else {
                            result.append(monthDay);
                        }
                        break;

                    default:
                        result.append(monthDay);
                        break;
                }
            } else {
                result.append(monthDay);
            }
        } else {
            result.append(yearMonthDay);
        }
        // The templated text is appended after the current text, and then the original prefix is
        // deleted, leaving only the formatted result in the buffer.
        int start = result.length();
        result.append(String.format(locale, mFormat, result.toString()));
        result.delete(0, start);
        return result;
    }
}
