/*
 * Static wrappers over android.util.Log that write debug, error and warning messages under the
 * "DKPlayer" tag, but only while enabled is true.
 */
package com.dueeeke.videoplayer.util;

import android.util.Log;

import com.dueeeke.videoplayer.player.DKVideoViewManager;

public class PlayerLog {

    private PlayerLog(){

    }

    /**
     * Read from the DKVideoViewManager config once, at class initialization; later config changes
     * reach it only if this field is assigned directly.
     */
    public static boolean enabled = DKVideoViewManager.getConfig().mIsEnableLog;

    public static void logDebug(String msg){
        if (enabled){
            Log.d("DKPlayer", msg);
        }
    }

    public static void logError(String msg){
        if (enabled){
            Log.e("DKPlayer", msg);
        }
    }

    public static void logWarning(String msg){
        if (enabled){
            Log.w("DKPlayer", msg);
        }
    }
}
