/*
 * Static wrapper over one private SharedPreferences file. init must run before any read or write,
 * because every other method dereferences the preferences field directly.
 */
package com.core.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AndroidSpUtils {

    public static SharedPreferences preferences;

    public static boolean isThirdSdkInit() {
        // Returns false until the flag has been stored as true.
        return getBoolean("init_thirdsdk_key", false);
    }

    public static Boolean getBoolean(String key, Boolean defaultValue) {
        // The boxed default is unboxed for the SharedPreferences call, so passing a null default
        // to getBoolean or getLong throws.
        return preferences.getBoolean(key, defaultValue);
    }

    public static Long getLong(String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("AndroidSpUtils_NEW", Context.MODE_PRIVATE);
    }

    public static void putValue(String key, Object object) {
        SharedPreferences.Editor editor = preferences.edit();
        if (object == null) {
            editor.putString(key, "null");
            return;
        }
        // The branch is chosen by simple class name, so only String, Integer, Boolean, Float and
        // Long are written. Any other type, for example Double, leaves the editor empty, and apply
        // below then commits nothing.
        String type = object.getClass().getSimpleName();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, ((Integer) object));
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, ((Boolean) object));
        } else if ("Float".equals(type)) {
            editor.putFloat(key, ((Float) object));
        } else if ("Long".equals(type)) {
            editor.putLong(key, ((Long) object));
        }
        // apply persists asynchronously, while the in-memory preferences show the new value at
        // once.
        editor.apply();
    }
}
