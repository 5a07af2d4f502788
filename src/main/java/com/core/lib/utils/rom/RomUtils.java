/*
 * `maker` compares each given name, ignoring case, with both Build.MANUFACTURER and Build.BRAND; a
 * match on either is enough. For example, BRAND "redmi" makes isMiuiRom true. The overlay check
 * and request are package-private and shared by the vendor classes.
 */
package com.core.lib.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Which vendor system the phone runs, and the overlay (float window) permission check and request
 * the vendor classes share.
 */
public final class RomUtils {
    private RomUtils() {}

    private static boolean maker(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) return true;
        }
        return false;
    }

    public static boolean isMiuiRom() { return maker("Xiaomi", "Redmi"); }

    public static boolean isMeizuRom() { return maker("Meizu"); }

    public static boolean isHuaweiRom() { return maker("Huawei", "Honor"); }

    public static boolean is360Rom() { return maker("QiKU", "360"); }

    public static boolean isOppoRom() { return maker("OPPO"); }

    static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists from API 23 on.
        return Settings.canDrawOverlays(context);
    }

    static void openOverlaySettings(Context context) {
        // The package Uri opens this app's own entry in the overlay settings.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
