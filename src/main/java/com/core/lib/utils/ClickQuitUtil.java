/*
 * Returns true when called again within 500 ms of the previous call. Every call records its own
 * time.
 */
package com.core.lib.utils;

public class ClickQuitUtil {
    public static long lastBackTime = 0;

    public static boolean isQuickBackPress() {
        long currentTime = System.currentTimeMillis();
        boolean quickClick = (currentTime - lastBackTime < 500);
        lastBackTime = currentTime;
        return quickClick;
    }
}
