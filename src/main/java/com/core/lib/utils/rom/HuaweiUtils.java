package com.core.lib.utils.rom;

import android.content.Context;

/**
 * Float window permission on Huawei's system: checked and asked for through the overlay setting.
 */
public final class HuaweiUtils {
    private HuaweiUtils() {}

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.canDrawOverlays(context);
    }

    public static void applyPermission(Context context) {
        RomUtils.openOverlaySettings(context);
    }
}
