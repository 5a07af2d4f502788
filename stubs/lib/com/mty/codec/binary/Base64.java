/*
 * Stand-in for com.mty.codec.binary.Base64, a repackaged Apache Commons Codec Base64: hands on to
 * commons-codec, whose decode (on an instance) and static decodeBase64 the code calls.
 */
package com.mty.codec.binary;

public class Base64 extends org.apache.commons.codec.binary.Base64 {
}
