/*
 * Null-to-default helpers: defaultList returns a new empty ArrayList for null, and defaultString
 * delegates to defaultStringOr with "". Non-null arguments are returned as they are.
 */
package com.core.lib.utils;

import java.util.ArrayList;
import java.util.List;

public class DefaultV {
    public static List defaultList(List<?> list) {
        if (null == list) {
            list = new ArrayList();
        }
        return list;
    }

    public static String defaultString(String string) {
        return defaultStringOr(string, "");
    }

    public static String defaultStringOr(String string, String defaultValue) {
        if (null == string) {
            string = defaultValue;
        }
        return string;
    }
}
