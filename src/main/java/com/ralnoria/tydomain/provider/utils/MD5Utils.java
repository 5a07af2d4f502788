/*
 * Two methods that hash a string's bytes with MD5 and return the 16-byte digest as 32 lowercase
 * hex characters. They differ only in how they report failure: one returns an empty string, the
 * other null.
 */
package com.ralnoria.tydomain.provider.utils;

import java.security.MessageDigest;

/**
 * MD5计算的工具类
 */
public class MD5Utils {
    /**
     * 计算 MD5 并返回 hex 字符串
     *
     * @param pwd 待计算的字符串
     * @return md5后的字符串，失败时返回空字符串
     */
    public static String md5Hex(String pwd) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under another charset; a null argument throws and is caught below.
            byte[] bs = digest.digest(pwd.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : bs) {
                // Masking turns the signed byte into 0 to 255, e.g. -1 becomes 255 and prints ff,
                // while 10 prints a and is padded to 0a.
                int j = b & 0xFF;
                String s = Integer.toHexString(j);
                if (s.length() == 1) {
                    sb.append("0" + s);
                } else {
                    sb.append(s);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 返回一个hex字符串
     *
     * @param mes 待计算的字符串
     * @return hex字符串，失败时返回 null
     */
    public static String md5HexAlt(String mes) {
        try {
            // 创建具有指定算法名称的信息摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 使用指定的字节数组更新摘要
            md.update(mes.getBytes());
            // 进行哈希计算
            byte[] b = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Same widening as the mask in md5Hex: -128 becomes 128 and prints 80; values
                // below 16 get the padding zero.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            // 32位 hex 字符串
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
