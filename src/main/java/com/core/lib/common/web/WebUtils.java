/*
 * Appends a fixed marker to a WebView's user agent. Null settings or a null agent are skipped, and
 * the contains check stops repeated calls from adding the marker twice.
 */
package com.core.lib.common.web;

import android.webkit.WebSettings;

public class WebUtils {



    private static final String ANDROID_AGENT = "DQAndroidBrowser";


    public static void addAgent(WebSettings settings) {
        if (settings == null)
            return;
        String agent = settings.getUserAgentString();
        if (agent != null && !agent.contains(ANDROID_AGENT)) {
            settings.setUserAgentString(agent + "; " + ANDROID_AGENT);
        }
    }

}
