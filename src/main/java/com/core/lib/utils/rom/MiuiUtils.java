package com.core.lib.utils.rom;

import android.content.Context;

/**
 * Float window permission on Miui's system: checked and asked for through the overlay setting.
 */
public final class MiuiUtils {
    private MiuiUtils() {}

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.canDrawOverlays(context);
    }

    public static void applyPermission(Context context) {
        RomUtils.openOverlaySettings(context);
    }
}
