// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.util.PlayerUtils): unit, time, network and activity helpers.
// stringForTime(..) formats a time, getNetworkType(..) gives the network type (0 none, 1 closed, 2 ethernet, 3 wifi, 4 mobile, -1 unknown).
package com.dueeeke.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.TypedValue;

import java.util.Locale;

public class PlayerUtils {
    public static final int NO_NETWORK = 0, NETWORK_CLOSED = 1, NETWORK_ETHERNET = 2, NETWORK_WIFI = 3, NETWORK_MOBILE = 4,
            NETWORK_UNKNOWN = -1;

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }


    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }


    /** Formats milliseconds as mm:ss, or hh:mm:ss from an hour up. */
    public static String stringForTime(int timeMs) {
        int seconds = timeMs / 1000;
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s)
                : String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    /**
     * NETWORK_CLOSED is never returned: a missing connectivity service gives NETWORK_UNKNOWN and
     * no active network gives NO_NETWORK. DKVideoPlayer's version returns NETWORK_CLOSED for a
     * network that exists but is not connected.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_UNKNOWN;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return NO_NETWORK;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return NETWORK_WIFI;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return NETWORK_ETHERNET;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return NETWORK_MOBILE;
        return NETWORK_UNKNOWN;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
