/*
 * Answers whether Wi-Fi is available by asking the Android ConnectivityManager for the Wi-Fi
 * NetworkInfo. A null context, a null manager or missing Wi-Fi info each give false instead of an
 * exception.
 */
package com.core.lib.common.cast.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    public static boolean isWifiAvailable(Context context){
        if(context==null){
            return false;
        }
        ConnectivityManager manager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager==null){
            return false;
        }
        NetworkInfo info=manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info!=null?info.isAvailable():false;
    }

}
