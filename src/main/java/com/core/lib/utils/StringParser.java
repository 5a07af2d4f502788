/*
 * Lenient parsers that never throw: malformed, null or out-of-range input yields 0 or the caller's
 * default instead of an exception.
 */
package com.core.lib.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class StringParser {

    /**
     * Empty or null input returns the default without parsing. An unrecognised value such as
     * "#GG0000" logs the stack trace and also returns the default, while "#FF0000" gives opaque
     * red, 0xFFFF0000.
     */
    public static int  parseColor(String color,int defaultColative) {
        int colorValue = defaultColative;
        if(!TextUtils.isEmpty(color)){
            try {
                colorValue = Color.parseColor(color);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return colorValue;
    }



    public static double parseDouble(String value) {
        try {
            // Double.valueOf trims surrounding whitespace and accepts forms like "1e3", which
            // gives 1000.0. A null input throws here and is caught.
            return Double.valueOf(value);
        } catch (Exception e) {
        }
        return 0;
    }

    public static double parseDoubleWithDefault(String value, double defValue) {
        try {
            return Double.valueOf(value);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static float parseFloat(String value) {
        try {
            return Float.valueOf(value);
        } catch (Exception e) {
        }
        return 0;
    }

    public static int parseInt(String value) {
        try {
            // Integer.valueOf rejects decimals and values beyond int range, so "12.5" and
            // "3000000000" both return 0.
            return Integer.valueOf(value);
        } catch (Exception e) {
        }
        return 0;
    }

    public static int parseIntWithDefault(String value, int defValue) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static long parseLong(String value) {
        try {
            return Long.valueOf(value);
        } catch (Exception e) {
        }
        return 0;
    }

    public static long parseLongWithDefault(String value, long defValue) {
        try {
            return Long.valueOf(value);
        } catch (Exception e) {
        }
        return defValue;
    }
}
