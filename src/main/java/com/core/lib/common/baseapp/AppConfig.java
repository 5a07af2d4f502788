/*
 * Carries the home activity class name and resolves platform-level ids, including an app id chosen
 * by environment type.
 */
package com.core.lib.common.baseapp;

import com.core.lib.common.im.ThirdImClient;

public class AppConfig {
    /**
     * Full class name of the app's home activity.
     */
    public final String homeActivityName;

    public AppConfig(String homeActivityName) {
        this.homeActivityName = homeActivityName;
    }

    public String getHomeActivityName() {
        return homeActivityName;
    }

    public static int getImAppId() {
        return ThirdImClient.typeRy;
    }
    /**
     * Env types 1 and 2 share one id and type 3 has its own. Type 4 and every other value get the
     * same id.
     */
    public static Long getAppIdForEnv(BaseApplication application) {
        if (application.getEnvType() == 1 || application.getEnvType() ==2) {
            return 127334114L;
        } else if (application.getEnvType() == 3) {
            return 127320740L;
        } else if (application.getEnvType() == 4) {
            return 127331261L;
        } else {
            return 127331261L;
        }
    }
}
