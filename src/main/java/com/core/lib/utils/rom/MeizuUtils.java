package com.core.lib.utils.rom;

import android.content.Context;

/**
 * Float window permission on Meizu's system: checked and asked for through the overlay setting.
 */
public final class MeizuUtils {
    private MeizuUtils() {}

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.canDrawOverlays(context);
    }

    public static void applyPermission(Context context) {
        RomUtils.openOverlaySettings(context);
    }
}
