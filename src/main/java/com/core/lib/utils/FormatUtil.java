/*
 * Validates usernames, zip codes, text and phone numbers with precompiled patterns, and spaces
 * phone digits while typing. isPhoneValid dispatches on the area-code string to a per-region
 * check, while isPhoneLengthValid only enforces per-region minimum lengths. Both fall back to
 * generic length rules for other codes. Every check calls methods on its arguments, so null input
 * throws.
 */
package com.core.lib.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Pattern;

public class FormatUtil {

    /**
     * matches() requires the whole string to match: 6 to 12 ASCII letters or digits.
     */
    public static Pattern usernamePattern  = Pattern.compile("[0-9A-Za-z]{6,12}");
    public static Pattern zipCodePattern   = Pattern.compile("^\\d{6}$");
    public static Pattern alphanumericChinesePattern   = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
    /**
     * Eleven digits: 1, then 3–9, then nine more digits.
     */
    public static Pattern mobilePattern    = Pattern.compile("^1[3-9][0-9]\\d{8}$");
    /**
     * Ten digits starting with 9. The pattern below is nine digits starting with 1.
     */
    public static Pattern ninePrefixPhonePattern    = Pattern.compile("^9\\d{9}$");
    public static Pattern onePrefixPhonePattern    = Pattern.compile("^1\\d{8}$");

    static {
        Pattern.compile("^(?:\\w+\\.?)*\\w+@(?:\\w+\\.)+\\w+" +
                "|(^1\\d{10})$");
    }

    /**
     * 是否为6位数字的邮政编码
     */
    public static boolean isZipCode(String zipCode) {
        return zipCodePattern.matcher(zipCode).matches();
    }

    public static boolean isUsername(String username) {
        return usernamePattern.matcher(username).matches();
    }

    /**
     * 是否只包含字母、数字和中文
     */
    public static boolean isAlphanumericChinese(String value) {
        return alphanumericChinesePattern.matcher(value).matches();
    }

    public static int getGbkLength(String groupName) {
        int length = 0;
        try {
            // Counts bytes in GBK, where each Chinese character takes 2 and ASCII takes 1.
            // Example: "abc中文" gives 7. An encoding failure leaves 0.
            length = groupName.getBytes("gbk").length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * 校验电话号码是否正确
     * 确保表单输入正确后才能接口请求
     * @param areaCode 国家区号
     * @param mobile 联系方式
     */
    public static boolean isPhoneValid(String areaCode, String mobile) {
        // Switching on a null areaCode throws NullPointerException.
        switch (areaCode) {
            case "86":      // 目前仅国内可以手动输入
                return isMobile(mobile);

            case "852":     // 香港
                return isEightDigits(mobile);

            case "855":     // 柬埔寨
                // Only the length is checked, so any eight characters pass.
                return mobile.length() == 8;

            case "63":      // 菲律宾
                return isNinePrefixPhone(mobile);

            case "60":      // 马来
                return isOnePrefixPhone(mobile);

            default:        // 部分不允许手动输入
                // Unlisted codes accept 6 to 20 characters inclusive, of any kind.
                return mobile.length() >= 6 && mobile.length() <= 20;
        }
    }

    public static boolean isPhoneLengthValid(String areaCode, String mobile) {
        switch (areaCode) {
            case "86":      // 目前仅国内可以手动输入
                // These are minimums only. "86" needs at least 11 here, while isPhoneValid
                // requires exactly 11 digits through isMobile.
                return mobile.length() >= 11;

            case "855":     // 柬埔寨
            case "852":     // 香港
                return mobile.length() >= 8;

            case "63":      // 菲律宾
                return mobile.length() >= 10;

            default:        // 部分不允许手动输入
                return mobile.length() >= 6;
        }
    }

    /**
     * 验证国内联系方式是否合法
     *
     * @param mobile 联系方式
     */
    public static boolean isMobile(String mobile) {
        return mobilePattern.matcher(mobile).matches();
    }

    /**
     * 判断香港电话号码
     */
    public static boolean isEightDigits(String mobile) {
        return mobile.length() == 8;
    }

    public static boolean isOnePrefixPhone(String mobile) {
        // One leading 0 is stripped first. Example: "0123456789" becomes "123456789", which
        // matches 1 followed by eight digits.
        String reallyNumber = mobile.startsWith("0") ? mobile.substring(1) : mobile;
        return onePrefixPhonePattern.matcher(reallyNumber).matches();
    }

    public static boolean isNinePrefixPhone(String mobile) {
        // Example: "09123456789" becomes "9123456789", ten digits starting with 9.
        String reallyNumber = mobile.startsWith("0") ? mobile.substring(1) : mobile;
        return ninePrefixPhonePattern.matcher(reallyNumber).matches();
    }

    /**
     * 设置电话号码输入框的间隔
     */
    public static void formatPhoneSpacing(EditText editText, CharSequence s, int start, int count) {
        // Rebuilds the text in 3-4-4 groups. Example: "13812345678" becomes "138 1234 5678".
        // Typing "1381" gives "138", then the fourth character makes the length 4, and a space is
        // inserted before it.
        if (s != null && !s.toString().isEmpty()) {
            StringBuilder newStr = new StringBuilder();
            int length = s.toString().length() - 1;
            for (int i = 0; i <= length; ++i) {
                // Characters at original indices 3 and 8 are kept even when they are spaces,
                // because separators belong there. Spaces elsewhere are dropped.
                if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                    newStr.append(s.charAt(i));
                    if ((newStr.length() == 4 || newStr.length() == 9)
                            && newStr.charAt(newStr.length() - 1) != ' ') {
                        newStr.insert(newStr.length() - 1, ' ');
                    }
                }
            }
            // setText re-enters the text watcher. On the second pass the text already matches, so
            // this check stops the recursion.
            if (!TextUtils.equals(newStr.toString(), s.toString())) {
                // The cursor starts one past the edit position. It is shifted by one depending on
                // whether a separator now sits at start and on count, then clamped to the new
                // length.
                int index = start + 1;
                if (start < newStr.length() && newStr.charAt(start) == ' ') {
                    if (count == 0) {
                        ++index;
                    } else {
                        --index;
                    }
                } else {
                    if (count == 1) {
                        --index;
                    }
                }
                editText.setText(newStr.toString());
                editText.setSelection(Math.min(index, newStr.length()));
            }
        }
    }
}
