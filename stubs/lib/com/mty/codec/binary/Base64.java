/*
 * Stand-in for com.mty.codec.binary.Base64, a repackaged Apache Commons Codec Base64: hands on to
 * commons-codec. f decodes on an instance, r is the static decode.
 */
package com.mty.codec.binary;

public class Base64 extends org.apache.commons.codec.binary.Base64 {
    public byte[] f(String text) {
        return decode(text);
    }

    public static byte[] r(String text) {
        return decodeBase64(text);
    }
}
