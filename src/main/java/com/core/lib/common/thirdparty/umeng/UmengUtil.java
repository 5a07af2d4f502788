package com.core.lib.common.thirdparty.umeng;

/**
 * Analytics set-up: pre-init before the user's consent, full init after it. No analytics SDK is
 * bundled, so only the state is kept.
 */
public class UmengUtil {
    public static boolean preInitialized;
    public static boolean initialized;

    public static void preInit() {
        preInitialized = true;
    }

    public static void init() {
        preInit();
        initialized = true;
    }
}
