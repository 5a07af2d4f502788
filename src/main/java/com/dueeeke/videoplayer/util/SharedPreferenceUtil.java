/*
 * Reads and writes int values in one private SharedPreferences file. getInstance creates the
 * shared wrapper from the first Context it receives, and later contexts are ignored. The
 * preferences field is static, so each constructor call replaces it for every instance.
 */
package com.dueeeke.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    public static SharedPreferences preferences;
    public static SharedPreferenceUtil instance;

    public SharedPreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("dk_player_sharepreferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context){
        if (instance == null){
            instance = new SharedPreferenceUtil(context);
        }
        return instance;
    }

    public int getInt(String key){
        // A missing key reads as 0.
        return getIntOrDefault(key, 0);
    }

    public int getIntOrDefault(String key, int defValue){
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously, blocking the calling thread until the file is written; its
        // success result is discarded.
        editor.commit();
    }
}
