/*
 * Logs an object's text at info level only while the TmapDomainsManager instance is enabled. Any
 * exception, such as a null argument, is logged instead.
 */
package com.bw.tmapmanager.utils;

import android.util.Log;

import com.bw.tmapmanager.domains.TmapDomainsManager;

public class Logutils {

    public static void logInfo(Object o) {
        try {
            if (TmapDomainsManager.getInstance().enabled) {
                Log.i("TAGTAG", "logi: " + o.toString());
            }
        } catch (Exception e) {
            Log.i("TAGTAG", "logi: " + e.getLocalizedMessage());
        }

    }
}
