/*
 * String formatting helpers: null-to-empty conversion, price display from a value in hundredths,
 * and 万 (ten-thousand) abbreviation of counts in rounded and truncated forms.
 */
package com.core.lib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringUtils {

    public static String nullToEmpty(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        return src;
    }

    public static String formatPrice(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            String reslut;
            double d = Double.parseDouble(value);
            // The input is in hundredths. "1500" gives 15.0, a whole number, so "15" is returned;
            // "1205" gives "12.05" and "5" gives "0.05". Any unparsable input returns "0".
            double val = d / 100;
            if (val == (long) val) {
                return String.valueOf((long) val);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                reslut = decimalFormat.format(val);
                if (!TextUtils.isEmpty(reslut)) {
                    return reslut;
                } else {
                    return "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }


    /**
     * 万的计算，抽离出来
     *
     * @return
     */
    public static String formatWanCount(String count) {
        if (TextUtils.isEmpty(count)) return "0";

        long num = 0;
        try {
            // An unparsable count leaves num at 0, so the original string, such as "abc", is
            // returned unchanged.
            num = Long.parseLong(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //大于9999时显示格式为：*.*万
        if (num > 9999) {
            // Division by 10000 always terminates, so divide needs no scale. 123456 becomes
            // 12.3456, which rounds half-up to 12.3 and prints as "12.3万"; 99999 rounds to 10.0
            // and prints as "10.0万".
            return BigDecimal.valueOf(num).divide(BigDecimal.valueOf(10000)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "万";
        } else {
            return count;
        }
    }

    public static String formatWanCountTruncated(String count) {
        if (TextUtils.isEmpty(count)) return "0";

        long num = 0;
        try {
            num = Long.parseLong(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //大于9999时显示格式为：*.*万
        if (num > 9999) {
            // ROUND_DOWN cuts instead of rounding: 99999 gives "9.9万" and 123456 gives "12.3万".
            return BigDecimal.valueOf(num).divide(BigDecimal.valueOf(10000)).setScale(1, BigDecimal.ROUND_DOWN).floatValue() + "万";
        } else {
            return count;
        }
    }

}
