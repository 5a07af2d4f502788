/*
 * Writes share log lines under the share_util_log tag at info or error level, but only for
 * non-empty text and only when ShareManager's config exists and has logging enabled.
 */
package com.core.lib.common.sharesdk;

import android.text.TextUtils;
import android.util.Log;

public class ShareLogger {

    public static class INFO {
    }

    public static void logInfo(String log) {
        if (!TextUtils.isEmpty(log)) {
            ShareConfig config = ShareManager.config;
            if (config != null && config.isLogEnabled()) {
                Log.i("share_util_log", log);
            }
        }
    }

    public static void logError(String log){
        if (!TextUtils.isEmpty(log)) {
            ShareConfig config = ShareManager.config;
            if (config != null && config.isLogEnabled()) {
                Log.e("share_util_log", log);
            }
        }
    }
}
