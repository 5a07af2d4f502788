/*
 * Stand-in for com.mty.codec.digest.DigestUtils, a repackaged Apache Commons Codec DigestUtils: hands
 * on to commons-codec. md5Hex is the MD5 of the text as lower-case hex.
 */
package com.mty.codec.digest;

public final class DigestUtils {
    private DigestUtils() {
    }

    public static String md5Hex(String text) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(text);
    }
}
