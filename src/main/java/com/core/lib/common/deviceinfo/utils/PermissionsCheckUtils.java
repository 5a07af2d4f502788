/*
 * Static helpers that ask the platform through ContextCompat whether this app holds runtime
 * permissions.
 */
package com.core.lib.common.deviceinfo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsCheckUtils {
    public static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Checks permissions in order and returns true as soon as one is denied, skipping the rest. An
     * empty varargs list returns false.
     */
    public static boolean anyPermissionDenied(Context context, String... permissions) {
        boolean permissionsAreGranted = false;

        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                // Despite its name, this flag records that a denied permission was found.
                permissionsAreGranted = true;
                break;
            }
        }

        return permissionsAreGranted;
    }
}
