/*
 * Null-or-empty checks for arrays, maps and strings, used by the URL helpers so one call covers
 * both the null test and the size test.
 */
package com.bw.tmapmanager.utils;

import java.util.Map;

public class EmptyUtils {

    public static <T> boolean isArrayEmpty(T[] arrs) {
        if (arrs == null || arrs.length == 0) {
            return true;
        }
        return false;
    }

    public static <T, K> boolean isMapEmpty(Map<T, K> kMap) {
        if (kMap == null || kMap.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isStringEmpty(String str) {
        // A whitespace-only string such as "  " counts as empty, because trim leaves length 0.
        if (str == null || str.length() == 0 || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

}
