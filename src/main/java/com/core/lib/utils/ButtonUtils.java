/*
 * Debounces repeated taps on the same view id, using static click state shared by all callers.
 */
package com.core.lib.utils;

public class ButtonUtils {

    public static long lastClickTime = 0;
    public static long debounceInterval = 1000;
    public static long lastClickId = -1;

    public static boolean isFastClick(int viewId) {
        return checkFastClick(viewId, debounceInterval);
    }

    public static boolean checkFastClick(int viewId, long interval) {
        long currentTime = System.currentTimeMillis();

        // A blocked tap does not update the timestamp. With interval 1000, taps at 0, 600 and 1100
        // ms return false, true, false. A different id always passes.
        if (lastClickId == (long) viewId && lastClickTime > 0 && currentTime - lastClickTime < interval) {
            return true;
        }
        lastClickTime = currentTime;
        lastClickId = viewId;
        return false;
    }
}
