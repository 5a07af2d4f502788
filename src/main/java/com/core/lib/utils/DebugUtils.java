/*
 * Static environment switches. envType holds an EnvModel value, and each isX check compares it
 * with that constant's getValue(). isDebugOrTest is true for DEV or TEST. debuggable is a separate
 * flag that none of the environment checks read.
 */
package com.core.lib.utils;

import com.core.lib.common.baseapp.EnvModel;

public class DebugUtils {
    public static boolean debuggable = true;


    /*发布时修改 EnvModel*/
    public static int envType = EnvModel.RELEASE.getValue();


    public static int getEnvType() {
        return envType;
    }

    public static boolean isBeta() {
        return getEnvType() == EnvModel.BETA.getValue();
    }

    public static boolean isDebugOrTest() {
        return isDev() || isTest();
    }

    public static boolean isDev() {
        return getEnvType() == EnvModel.DEV.getValue();
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static boolean isRelease() {
        return getEnvType() == EnvModel.RELEASE.getValue();
    }

    public static boolean isTest() {
        return getEnvType() == EnvModel.TEST.getValue();
    }
}
