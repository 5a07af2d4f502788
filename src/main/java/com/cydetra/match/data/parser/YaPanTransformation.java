/*
 * Reworks numeric strings for display by checking the sign, taking the absolute value, flipping
 * the sign and trimming trailing zeros. Each method first screens for empty input. All but
 * stripTrailingZeros also look for any CJK ideograph in U+4E00 to U+9FA5, and text containing one
 * is treated as a label rather than parsed as a number.
 */
package com.cydetra.match.data.parser;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YaPanTransformation {

    /**
     * Empty or ideograph text gives false. Otherwise "-0.5" gives false, while "0" or "2" give
     * true. Text such as "abc" makes Float.parseFloat throw, and nothing here catches it.
     */
    public static boolean isNonNegative(String data) {

        if (TextUtils.isEmpty(data)) {
            return false;
        }

        //利用正则判断是否含有汉字
        Pattern pat = Pattern.compile("[\u4E00-\u9FA5]");
        //生成一个Matcher对象
        Matcher mc = pat.matcher(data);
        if (mc.find()) {
            //数据包含汉字
            return false;
        } else {
            //数据不包含汉字
            float point = Float.parseFloat(data);
            return !(point < 0);
        }
    }

    /**
     * Negative numbers are rebuilt from the float, so "-0.25" gives "0.25" and "-1" gives "1.0".
     * Non-negative input is returned unchanged. A parse failure is printed and gives an empty
     * string.
     */
    public static String absoluteValue(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            //利用正则判断是否含有汉字
            Pattern pat = Pattern.compile("[\u4E00-\u9FA5]");
            //生成一个Matcher对象
            Matcher mc = pat.matcher(data);
            if (mc.find()) {
                //数据包含汉字
                return data;
            } else {
                //数据不包含汉字
                float point = Float.parseFloat(data);
                if (point < 0) {
                    return "" + (0.0F - point);
                } else {
                    return data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Empty input gives "-", and "1.500" gives "1.5". Text that BigDecimal rejects comes back
     * unchanged.
     */
    public static String stripTrailingZeros(String numString) {
        try {
            if (TextUtils.isEmpty(numString)) {
                return "-";
            }
            numString = new BigDecimal(numString).stripTrailingZeros().toPlainString();
        } catch (Exception e) {

        }
        return numString;
    }

    public static String negate(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return "-";
            }

            Pattern pat = Pattern.compile("[\u4E00-\u9FA5]");
            //生成一个Matcher对象
            Matcher mc = pat.matcher(data);
            if (mc.find()) {
                //数据包含汉字
                //直接返回原来的数据就行
                return data;
            }


            // These three zero spellings all map to "0", so no "-0" is produced for them.
            if (data.equals("0") || data.equals("-0") || data.equals("0.0")) {
                return "0";
            }

            // Numeric input is trimmed first, so "0.50" becomes "0.5" and then "-0.5", and "-1.50"
            // becomes "1.5". Non-numeric text skips the trimming but still has its sign toggled.
            try {
                Float.parseFloat(data);
                data = stripTrailingZeros(data);
            } catch (Exception e) {

            }

            if (data.startsWith("-")) {
                return data.substring(1);
            } else {
                return "-" + data;
            }
        } catch (Exception e) {
            return data;
        }
    }
}
