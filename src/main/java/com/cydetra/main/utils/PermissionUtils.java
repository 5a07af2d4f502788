/*
 * Saves whether the permission prompt was accepted, with the time it was saved, and decides
 * whether to show the prompt again. A stored false hides the prompt for 24 hours; a stored true or
 * no stored value always shows it.
 */
package com.cydetra.main.utils;

import com.core.lib.utils.AndroidSpUtils;

/**
 * 权限问题逻辑相关
 * */
public class PermissionUtils {

    public static void savePermissionState(boolean state) {
        AndroidSpUtils.putValue("Perimission", state);
        AndroidSpUtils.putValue("Perimission_Time", System.currentTimeMillis());
    }

    public static boolean shouldShowPermissionDialog() {
        boolean reult = AndroidSpUtils.getBoolean("Perimission", true);
        long time = AndroidSpUtils.getLong("Perimission_Time", System.currentTimeMillis());
        if (reult == false) {
            long now = System.currentTimeMillis();
            // 1000 * 3600 * 24 is 86,400,000 ms, which fits in an int. If false was saved at
            // 09:00, a check at 08:00 the next day returns false and a check at 10:00 returns
            // true.
            if (now - time < 1000 * 3600 * 24) { // 隔一天 再次弹出
                return false;
            }
        }
        return true;
    }


}
