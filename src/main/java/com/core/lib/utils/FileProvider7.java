package com.core.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A Uri other apps may open for a file of this app: a content Uri of the FileProvider
 * "<package>.fileProvider" from Android 7 on, a file Uri before.
 */
public class FileProvider7 {
    public static final FileProvider7 INSTANCE = new FileProvider7();

    public Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }
}
