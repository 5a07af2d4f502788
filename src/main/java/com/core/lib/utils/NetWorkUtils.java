/*
 * Answers come from the ConnectivityManager's active network. The no-argument forms use the app
 * context from AppContext.
 */
package com.core.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.core.lib.common.baseapp.AppContext;

/**
 * 网络状态
 */
public class NetWorkUtils {

    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppContext.getContext());
    }

    public static boolean isNetworkConnected(Context context) {
        // Both checks are false when there is no manager or no active network.
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork(AppContext.getContext());
        // Only a connected network of type TYPE_WIFI counts; mobile or other types give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
