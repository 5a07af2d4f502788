package com.core.lib.utils;

import java.nio.charset.StandardCharsets;

/**
 * 十六进制编码
 */
public class Hex {

    /**
     * Lower-case hex of the text's UTF-8 bytes, e.g. "ab" gives "6162".
     */
    public static String toHexString(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
