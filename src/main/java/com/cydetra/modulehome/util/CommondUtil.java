/*
 * Static helpers that turn raw values into display text: relative publish time, and like and
 * comment counts scaled to ten-thousands or hundred-millions, plus conversions for null strings,
 * arrays and bracketed strings. Formatted text comes from string resources, so each formatter
 * needs a Context.
 */
package com.cydetra.modulehome.util;

import android.content.Context;
import android.text.TextUtils;

import com.cydetra.lib_common.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CommondUtil {


    /**
     * 将数组转换成List
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> List<T> toList(T[] data) {
        // The list is a fixed-size view over the array, so writes go through to the array and add
        // or remove throw; null input yields null, not an empty list.
        if (data != null) {
            return Arrays.asList(data);
        }
        return null;
    }

    /**
     * 计算发布时间距今的显示文本
     *
     * @param time
     * @return
     */
    public static String formatTimeAgo(long time, Context context) {
        long subtract = System.currentTimeMillis() - time;
        // Elapsed minutes, truncated: 90 minutes and 30 seconds gives 90, which passes the >60
        // test and shows 1 hour through integer division.
        int minutes = (int) (subtract / (60 * 1000));

        // Months count as 30 days and years as 365. Each test is strict, so exactly 60 minutes
        // still shows as minutes. Fifteen minutes or less, or a future time that gives a negative
        // value, shows the now text.
        if (minutes > (60 * 24 * 365)) {
            return context.getString(R.string.func_beforeYear, minutes / (60 * 24 * 365));
        } else if (minutes > (60 * 24 * 30)) {
            return context.getString(R.string.func_beforeMonth, minutes / (60 * 24 * 30));
        } else if (minutes > (60 * 24)) {
            return context.getString(R.string.func_beforeDay, minutes / (60 * 24));
        } else if (minutes > 60) {
            return context.getString(R.string.func_beforehour, minutes / 60);
        } else if (minutes > 15) {
            return context.getString(R.string.func_beforeMinute, minutes);
        } else {
            return context.getString(R.string.func_now);
        }
    }

    /**
     * 集合是否为空
     *
     * @param collection
     * @return
     */
    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 点赞数的显示值
     *
     * @param likeCount
     * @return
     */
    public static String formatLikeNumber(int likeCount, Context context) {
        String formatString = "0.0";
        DecimalFormat decimalFormat = new DecimalFormat(formatString);

        String likeCountStr = "";

        // Counts of at least 100,000,000 are divided by that amount, and counts of at least 10,000
        // by 10,000, with one decimal: 12,345 becomes 1.2345, shown as 1.2 inside the resource
        // text, and smaller counts print as they are.
        if (likeCount >= 100000000) {
            likeCountStr = context.getString(R.string.func_likeCountHM, decimalFormat.format(likeCount / (double) 100000000));
        } else if (likeCount >= 10000) {
            likeCountStr = context.getString(R.string.func_likeCountTT, decimalFormat.format(likeCount / (double) 10000));
        } else {
            likeCountStr = String.valueOf(likeCount);
        }

        return likeCountStr;
    }

    /**
     * 点赞数的显示值
     *
     * @param likeCount
     * @return
     */
    public static String formatLikeCount(int likeCount, Context context) {
        // Same thresholds, scaling and resources as formatLikeNumber, step for step.
        String formatString = "0.0";
        DecimalFormat decimalFormat = new DecimalFormat(formatString);

        String likeCountStr = "";

        if (likeCount >= 100000000) {
            likeCountStr = context.getString(R.string.func_likeCountHM, decimalFormat.format(likeCount / (double) 100000000));
        } else if (likeCount >= 10000) {
            likeCountStr = context.getString(R.string.func_likeCountTT, decimalFormat.format(likeCount / (double) 10000));
        } else {
            likeCountStr = String.valueOf(likeCount);
        }

        return likeCountStr;
    }

    /**
     * 评论数的显示值
     *
     * @param commentCount
     * @return
     */
    public static String formatCommentCount(int commentCount, Context context) {
        String formatString = "0.0";
        DecimalFormat decimalFormat = new DecimalFormat(formatString);

        String likeCountStr = "";

        if (commentCount >= 100000000) {
            likeCountStr = context.getString(R.string.func_likeCountHM, decimalFormat.format(commentCount / (double) 100000000));
        } else if (commentCount >= 10000) {
            likeCountStr = context.getString(R.string.func_likeCountTT, decimalFormat.format(commentCount / (double) 10000));
        } else {
            likeCountStr = String.valueOf(commentCount);
        }

        // The scaled or raw count is then wrapped in the comment-count resource text.
        return context.getString(R.string.func_commentCount, likeCountStr);
    }

    /**
     * null转空字符串，用于字段为null的显示转换
     *
     * @param value
     * @return
     */
    public static String nullToEmpty(String value) {
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * 去掉方括号后将String分割成数组
     *
     * @param value
     * @param spilt
     * @return
     */
    public static String[] splitString(String value, String spilt) {

        String tempStr = value;

        if (!TextUtils.isEmpty(tempStr)) {
            // Removes every square bracket anywhere in the string, not only those at the ends.
            tempStr = tempStr.replace("[", "");
            tempStr = tempStr.replace("]", "");
        }

        if (!TextUtils.isEmpty(tempStr)) {
            if (!TextUtils.isEmpty(spilt)) {
                // String.split treats the separator as a regular expression and drops trailing
                // empty parts: "[a,b]" with "," gives {"a","b"}.
                return tempStr.split(spilt);
            } else {
                return new String[]{tempStr};
            }
        }

        // Null, empty, or a value made only of brackets such as "[]" returns null.
        return null;
    }


}
