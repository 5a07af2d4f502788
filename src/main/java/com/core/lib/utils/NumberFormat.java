/*
 * Shortens counts to the 万 (ten-thousand) unit: values of 10000 or more are divided by 10000 and
 * shown with one or two decimals, and smaller ones as plain digits.
 */
package com.core.lib.utils;

public class NumberFormat {

    public static String formatCount(int count) {
        String result = String.valueOf(count);
        //大于等于10000时显示格式为：*.*万
        if (count >= 10000) {
            // 12345 gives "1.2万"; formatLargeCount turns 123456 into "12.35万".
            result = String.format("%.1f", count * 1f / 10000) + "万";
        }
        return result;
    }

    public static String formatLargeCount(long count) {
        String result = String.valueOf(count);
        //大于等于10000时显示格式为：*.**万
        if (count >= 10000) {
            result = String.format("%.2f", count * 1f / 10000) + "万";
        }
        return result;
    }

}
