/*
 * Initializing the nested holder class runs its static block, which constructs one
 * ScreenShotHelper; the holder itself cannot be instantiated.
 */
package com.core.lib.utils;

public class ScreenShotHelper {

    public static class ScreenShotHelperHolder {
        static {
            new ScreenShotHelper();
        }

        private ScreenShotHelperHolder() {
        }
    }
}
