/*
 * Wraps a file in a content uri from FileProvider7 and offers it as an image to the system
 * chooser, under the caller's title.
 */
package com.core.lib.common.sharesdk.system;

import android.app.Activity;
import android.content.Intent;

import com.core.lib.utils.FileProvider7;

import java.io.File;

/**
 * Shares a saved picture through Android's share sheet.
 */
public final class SystemShareUtil {
    private SystemShareUtil() {}

    public static void shareImage(Activity activity, String title, File file) {
        // The read grant lets the chosen app open the uri. The caller is an Activity, so no
        // new-task flag is added.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, FileProvider7.INSTANCE.getUriForFile(activity, file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
