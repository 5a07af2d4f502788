/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.core.lib.common.deviceinfo.utils;

public class IpAddressUtil {
}
