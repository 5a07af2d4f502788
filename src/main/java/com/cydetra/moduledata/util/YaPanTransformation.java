/*
 * Formats handicap and odds strings. normalizeDecimal strips trailing zeros from numeric text, and
 * flipSign negates a handicap after normalizing numeric input. Both return "-" for null or empty
 * input. Text with Chinese characters passes through unchanged, while other non-numeric text still
 * has its leading minus toggled.
 */
package com.cydetra.moduledata.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//用于盘口，赔率数据的转换
public class YaPanTransformation {


    /**
     * 去掉字符串后面的小数点和多余的0
     *
     * @param sph 数字字符串 如 "1.0" ，去掉 .0
     */
    public static String normalizeDecimal(String sph) {
        try {
            //空校验
            if (TextUtils.isEmpty(sph)) return "-";
            //原字符串
            String data = sph;
            // Non-numeric text throws here, and the catch returns the input unchanged. Example:
            // "1.50" becomes "1.5", and "100" stays "100" because toPlainString avoids "1E+2".
            BigDecimal bigDecimal = new BigDecimal(data);
            //"1.0" 转 "1"
            data = bigDecimal.stripTrailingZeros().toPlainString();

            return data;
        } catch (Exception ex) {
            return sph;
        }
    }

    /**
     * 盘口取反
     *
     * @param sph 盘口
     * @return 符号取反后的盘口
     */
    public static String flipSign(String sph) {
        try {
            //空校验
            if (TextUtils.isEmpty(sph)) return "-";
            // Range of common CJK ideographs; any match returns the input untouched.
            String regex = "[\u4e00-\u9fa5]";

            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(sph);
            //如果有中文直接返回，不做处理
            if (m.find()) {
                //包含中文
                return sph;

            } else {
                //剔除 -0 的情况
                if (sph.equals("0") || sph.equals("-0") || sph.equals("0.0")) {
                    return "0";
                }
                //尝试转一遍 float，防止转化异常
                try {
                    // Non-numeric text throws here, which skips normalization and leaves sph for
                    // the prefix flip below.
                    Float.parseFloat(sph);
                    sph = normalizeDecimal(sph);
                    // Catches zero forms the literal check misses, such as "-0.00", which
                    // normalizes to "0".
                    if (new BigDecimal(sph).signum() == 0) return "0";
                } catch (Exception ex) {
                    //不是数字时保留原字符串
                }
                // Example: "-0.5" becomes "0.5", and "1.50" becomes "-1.5".
                if (sph.startsWith("-")) {
                    //1.负数盘口翻转
                    return sph.substring(1);
                } else {
                    //2.正数盘口翻转
                    return "-" + sph;
                }
            }

        } catch (Exception ex) {
            return sph;
        }

    }

}
