package com.core.lib.utils;

/**
 * Phone numbers for display: the middle four digits hidden (13800000001 -> 138****0001).
 */
public class DigitUtil {

    public static String formatMobile(String mobile) {
        if (mobile == null) return "";
        if (mobile.length() < 8) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String formatPhone(String phone) {
        return formatMobile(phone);
    }
}
