/*
 * Formats epoch milliseconds and Date values as strings, and parses strings back. It uses static
 * SimpleDateFormat fields built once with the default locale, or formats created on each call.
 * formatRelativeTime is the most involved path. It parses a date-time string and splits both it
 * and the current time into six calendar fields. The field differences go through getYearDiff and
 * then adjustMonthDiff, and the method falls back to elapsed milliseconds for days, hours and
 * minutes. Parse failures mostly come back as null, 0 or the input string rather than as
 * exceptions.
 */
package com.core.lib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Pattern passed to DateUtil.parseToMillis in formatRelativeTime, so relative labels expect
     * input shaped like the dateTimeFormat field's pattern.
     */
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static SimpleDateFormat dateTimeHourFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static SimpleDateFormat mFormatter =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());;
    /**
     * 毫秒格式化为 HH:mm
     */
    public static String formatHourMinute(long mills) {
        // Uses the shared shortTimeFormat, so the result is a 24-hour clock reading in the default
        // time zone, such as 13:05.
        Date date = toDate(mills);
        return shortTimeFormat.format(date);
    }

    /**
     * 毫秒表示时间 转换 日期
     *
     */
    public static Date toDate(long mills) {
        return new Date(mills);
    }

    @Nullable
    public static String formatWithFormat(long mills, SimpleDateFormat simpleDateFormat) {
        Date date = toDate(mills);
        return simpleDateFormat.format(date);
    }

    /**
     * Treats duration as seconds and renders minutes and seconds, each padded to two digits.
     * Minutes are not wrapped into hours, so 125 gives 02:05 and 3725 gives 62:05. Negative input
     * is clamped to 00:00.
     */
    public static String formatDuration(long duration) {
        if (duration < 0) {
            duration = 0;
        }
        long s = duration % 60;
        long m = duration / 60;
        String mStr = m < 10 ? ("0" + m) : ("" + m);
        String sStr = s < 10 ? ("0" + s) : ("" + s);
        return mStr + ":" + sStr;
    }



    public static String formatRelativeTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        long timestamp = DateUtil.parseToMillis(timeStr, dateTimePattern);
        // A non-positive timestamp is treated as unparseable, and the original string is returned
        // unchanged.
        if (timestamp <= 0) {
            return timeStr != null ? timeStr : "";
        }
        long now = System.currentTimeMillis();
        // Times in the future get no relative label and are returned as given.
        if (timestamp > now) {
            return timeStr;
        }
        String[] timeArray = null;
        String[] nowTimeArray = null;
        try {
            // Both instants are formatted with the same slash pattern, so the six fields line up
            // index by index: year, month, day, hour, minute, second.
            timeArray = DateUtil.formatMillis(timestamp, "yyyy/MM/dd/HH/mm/ss").split("/");
            nowTimeArray = DateUtil.formatMillis(now, "yyyy/MM/dd/HH/mm/ss").split("/");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A formatting failure or an unexpected field count falls back to the raw string.
        if (timeArray == null || nowTimeArray == null || timeArray.length != 6 || timeArray.length != nowTimeArray.length) {
            return timeStr;
        }
        int year1 = StringParser.parseInt(timeArray[0]);
        int year2 = StringParser.parseInt(nowTimeArray[0]);
        int month1 = StringParser.parseInt(timeArray[1]);
        int month2 = StringParser.parseInt(nowTimeArray[1]);
        int day1 = StringParser.parseInt(timeArray[2]);
        int day2 = StringParser.parseInt(nowTimeArray[2]);
        int hour1 = StringParser.parseInt(timeArray[3]);
        int hour2 = StringParser.parseInt(nowTimeArray[3]);
        int min1 = StringParser.parseInt(timeArray[4]);
        int min2 = StringParser.parseInt(nowTimeArray[4]);
        int sec1 = StringParser.parseInt(timeArray[5]);
        int sec2 = StringParser.parseInt(nowTimeArray[5]);

        int montDiff = month2 - month1;
        int dayDiff = day2 - day1;
        int hourDiff = hour2 - hour1;
        int minDiff = min2 - min1;
        int secDiff = sec2 - sec1;

        int yearDiff = year2 - year1;
        // Calendar difference in years, minus one when the later moment has not yet reached the
        // anniversary. For example, a year difference of 1 with a month difference of -2 gives 0,
        // so the label comes from months instead.
        yearDiff = getYearDiff(yearDiff, montDiff, dayDiff, hourDiff, minDiff, secDiff);
        if (yearDiff > 0) {
            return yearDiff + "年前";
        }

        int monthDiff = montDiff;
        // Continuing that example with equal day through second, adjustMonthDiff turns -2 into 10,
        // giving 10月前.
        monthDiff = adjustMonthDiff(monthDiff, dayDiff, hourDiff, minDiff, secDiff);
        if (monthDiff > 0) {
            return monthDiff + "月前";
        }

        // Below one calendar month the label comes from raw elapsed milliseconds: 86400000 per
        // day, 3600000 per hour and 60000 per minute. For example, 90 minutes is 5400000 ms, which
        // is zero days and one hour, so the result is 1小时前. Anything under a minute gives 刚刚.
        long elapsed = now - timestamp;
        long dayElapsed = elapsed / 86400000;
        if (dayElapsed > 0) {
            return dayElapsed + "天前";
        }
        long hourElapsed = elapsed / 3600000;
        if (hourElapsed > 0) {
            return hourElapsed + "小时前";
        }
        long minElapsed = elapsed / 60000;
        if (minElapsed > 0) {
            return minElapsed + "分钟前";
        }
        return "刚刚";
    }

    public static int getYearDiff(int yearDiff, int monthDiff, int dayDiff, int hourDiff, int minDiff, int secDiff) {
        // True when the year counter has advanced but the later time is still before the earlier
        // one's position in its year. The month is compared first, then day, hour, minute and
        // second, and a tie falls through to the next field.
        boolean yearNotComplete = yearDiff > 0 && (monthDiff < 0 || monthDiff == 0
                && (dayDiff < 0 || dayDiff == 0
                && (hourDiff < 0 || hourDiff == 0
                && (minDiff < 0 || minDiff == 0
                && secDiff < 0))));
        if (yearNotComplete) {
            yearDiff--;
        }
        return yearDiff;
    }

    /**
     * A negative month difference is wrapped by adding 12, which assumes the two times are under a
     * year apart. A difference of 0 is returned as is unless the day through second come before
     * the earlier one's, in which case it is wrapped by adding 12 as well.
     */
    public static int adjustMonthDiff(int montDiff, int dayDiff, int hourDiff, int minDiff, int secDiff) {
        // For example, a month difference of 1 with a day difference of -3 skips the wrap and
        // drops to 0, so the caller falls through to day counting. A month difference of 0 with a
        // day difference of -1 becomes 0 + 12 - 1 = 11.
        boolean earlierInMonth = dayDiff < 0 || dayDiff == 0 && (hourDiff < 0 || hourDiff == 0 && (minDiff < 0 || minDiff == 0 && secDiff < 0));
        if (montDiff != 0 || earlierInMonth) {
            if (montDiff <= 0) {
                montDiff += 12;
            }
            if (earlierInMonth) {
                montDiff--;
            }
        }
        return montDiff;
    }


    public static long toMillis(Date date) {
        // A null date maps to 0, the same value parseToMillis returns when parsing fails.
        if (date == null)
            return 0;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Nullable
    public static SimpleDateFormat createDateFormat(String pattern) {
        // An empty or null pattern returns null instead of building a format.
        if (TextUtils.isEmpty(pattern)) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Builds a new format on every call with the default locale. A null or invalid pattern is
     * caught, and the method returns null. The long is boxed and passed to format as a Number,
     * which DateFormat reads as milliseconds.
     */
    public static String formatMillisWithPattern(long millis, String pattern) {
        String result = null;
        SimpleDateFormat simpleDateFormat = null;
        try {
            simpleDateFormat = new SimpleDateFormat(pattern);
            result = simpleDateFormat.format(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getCurrentDate() {
        Date date = new Date();
        // The result uses the year-month-day pattern with Chinese unit characters and no zero
        // padding on month or day.
        return formatChineseDate(date);
    }

    @Nullable
    public static Date parseDate(String input, String pattern) {
        // Only ParseException becomes null here; an exception from building the pattern is not
        // caught.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            SimpleDateFormat simpleDateFormat = createDateFormat(pattern);
            if (simpleDateFormat == null) {
                return null;
            }
            return simpleDateFormat.parse(input);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long parseToMillis(String input) {
        // Empty or unparseable input gives a null date here, which toMillis turns into 0.
        Date date = parseDate(input, "yyyy-MM-dd HH:mm:ss");
        return TimeUtils.toMillis(date);
    }

    @NonNull
    public static String formatTimeWithPattern(long time, String pattern) {
        // An empty pattern returns an empty string, which keeps the NonNull contract without
        // building a format.
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    public static String formatChineseDate(Date date) {
        return chineseDateFormat.format(date);
    }

    public static Date parseDateTime(String dateStr) {
        try {
            // Uses the shared dateTimeFormat; an unparseable string has its trace printed and
            // returns null.
            return dateTimeFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }




    public static String getWeekdayName(int day) {
        // Values 1 to 6 map to Monday through Saturday. Every other value, including 0, 7 and
        // negatives, falls through to Sunday.
        switch (day) {
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
        }
        return "周日";
    }


}
