/*
 * Converts between Date, epoch milliseconds and strings with SimpleDateFormat, creating a new
 * formatter on each call in the default time zone and locale. parseToMillis and formatMillis catch
 * their failures and return 0 or "", while parseDate lets ParseException reach the caller.
 */
package com.core.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String defaultPattern = "yyyy-MM-dd HH:mm:ss";

    public static Long getTimeMillis(Date date) {
        return date.getTime();

    }

    /*字符串转时间戳 pattern:被转时间的格式，解析失败返回0 */
    public static long parseToMillis(String time, String pattern) {
        // Only ParseException is caught, so unparseable text returns 0, which is the same value as
        // the epoch instant itself.
        long timeStamp = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date = sdf.parse(time);
            timeStamp = date.getTime();
            return timeStamp;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        String time = "";
        // Any exception, such as an invalid pattern, returns "" instead of throwing.
        try {
            Date date = new Date(millis);
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            time = format.format(date);
            if (null == time) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return time;
    }

    /**
     * 毫秒数转天数
     */
    public static int millisToDays(long millis) {
        // Integer division truncates toward zero: 129,600,000 ms (1.5 days) gives 1, and negative
        // values truncate toward zero too.
        return (int) (millis / 1000 / 60 / 60 / 24);
    }

    /*
     *  string 转date
     * */
    public static Date parseDate(String date, String pattern) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(date);
    }
}
