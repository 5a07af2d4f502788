/*
 * Static key-value store backed by a single MMKV instance whose id is the current app's package
 * name. getInstance creates the singleton and the MMKV handle lazily under a class lock, and every
 * getter and setter goes through it. For missing keys, getters fall back to false, 0, "" or the
 * given default. Setters ignore empty keys and remove the old entry before writing.
 */
package com.core.lib.utils;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

public class SpUtil {

    public static SpUtil instance;
    /**
     * Shared by all calls; MMKV.initialize must have run before the first use, or opening the
     * store fails.
     */
    public static MMKV mmkv;

    private SpUtil() {
        super();
    }

    public static boolean getBoolean(String key) {
        return getInstance().getMmkv().decodeBool(key, false);
    }

    public static boolean getBooleanWithDefault(String key, boolean val) {
        return getInstance().getMmkv().decodeBool(key, val);
    }


    public static SpUtil getInstance() {
        // Both fields are checked, so a missing MMKV handle is reopened even after the instance
        // exists. Each is checked again inside the lock, so concurrent first calls create it only
        // once.
        if (instance == null || mmkv == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil();
                }
                if (mmkv == null) {
                    mmkv = MMKV.mmkvWithID(AppUtils.getCurrentAppInfo().packageName, 0);
                }
            }
        }
        return instance;
    }

    public static int getInt(String key) {
        return getInstance().getMmkv().decodeInt(key, 0);
    }

    public static int getIntWithDefault(String key, int val) {
        return getInstance().getMmkv().decodeInt(key, val);
    }

    public static long getLongWithDefault(String key, long val) {
        return getInstance().getMmkv().decodeLong(key, val);
    }

    @Nullable
    public static <T extends Parcelable> T getParcelable(String key, Class<T> clazz) {
        // Returns null when the key is missing.
        return getInstance().getMmkv().decodeParcelable(key, clazz, null);
    }

    @NonNull
    public static String getString(String key) {
        return getInstance().getMmkv().decodeString(key, "");
    }

    @Nullable
    public static String getStringWithDefault(String key, @Nullable String defValue) {
        return getInstance().getMmkv().decodeString(key, defValue);
    }

    public static void putInt(String key, int val) {
        if (TextUtils.isEmpty(key))
            return;
        remove(key);
        getInstance().getMmkv().encode(key, val);
    }

    public static void putLong(String key, long val) {
        if (TextUtils.isEmpty(key))
            return;
        remove(key);
        getInstance().getMmkv().encode(key, val);
    }

    public static void putParcelable(String key, Parcelable val) {
        if (TextUtils.isEmpty(key) || val == null)
            return;
        remove(key);
        getInstance().getMmkv().encode(key, val);
    }

    public static void putString(String key, String val) {
        // A null value is ignored rather than stored, so it never clears the key; call remove for
        // that.
        if (TextUtils.isEmpty(key) || val == null) return;
        remove(key);
        getInstance().getMmkv().encode(key, val);
    }

    public static void putBoolean(String key, boolean val) {
        if (TextUtils.isEmpty(key))
            return;
        remove(key);
        getInstance().getMmkv().encode(key, val);
    }

    public static void remove(String key) {
        if (TextUtils.isEmpty(key))
            return;
        getInstance().getMmkv().remove(key);
    }


    public final MMKV getMmkv() {
        return SpUtil.mmkv;
    }
}
