/*
 * Returns at most the first length characters of text; null or empty input gives "", and so does
 * any exception from substring.
 */
package com.cydetra.match.utils;

import android.text.TextUtils;

/**
 * 字符串截取的工具类
 */
public class SubStringUtil {

    /**
     * 字符串截取
     */
    public static String truncate(String text, int length) {
        try {
            //检查参数的合理性
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            //判断字符串的长度是否满足在要
            if (text.length() <= length) {
                return text;
            } else {
                // For example "abcdef" with length 3 gives "abc"; a negative length makes
                // substring throw, which the catch turns into "".
                return text.substring(0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
