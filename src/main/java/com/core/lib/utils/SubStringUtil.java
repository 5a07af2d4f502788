/*
 * Cuts strings to a maximum number of UTF-16 characters, optionally marking the cut with an
 * ellipsis.
 */
package com.core.lib.utils;

import android.text.TextUtils;

public class SubStringUtil {


    public static String truncate(String text, int length) {
        try {
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            if (text.length() <= length) {
                return text;
            }
            // A negative length makes substring throw, which is caught and gives "".
            return text.substring(0, length);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String truncateWithEllipsis(String text, int length) {
        String result = text;
        if (!TextUtils.isEmpty(text) && text.length() > length) {
            // The three dots are added after the cut, so "abcdefgh" with length 5 becomes
            // "abcde...", which is eight characters.
            result = truncate(text, length) + "...";
        }

        return DefaultV.defaultString(result);
    }
}
