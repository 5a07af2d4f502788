/*
 * Builds random strings of letters and digits of a requested length.
 */
package com.bw.tmapmanager.utils;

import java.util.Random;

public class SDKTools {

    /**
     * 生成指定位数随机字符串
     *
     * @param length 字符串长度
     * @return 随机字符串
     */
    public static String randomAlphanumeric(int length) {
        String NUMBER = "0123456789";
        String ALPHA_NUMBER = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" + NUMBER;
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks uniformly among 26 lowercase letters, 26 uppercase letters and 10
            // digits. A length of zero or less skips the loop and returns "".
            int randomIndex = random.nextInt(ALPHA_NUMBER.length());
            char ch = ALPHA_NUMBER.charAt(randomIndex);
            sb.append(ch);
        }
        return sb.toString();
    }

}
