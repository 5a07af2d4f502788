/*
 * Reads a Serializable extra back out of an Intent or Bundle and returns it as the requested type.
 * The Params variants use the fixed "params" key that LiveLauncher writes. Every failure case
 * returns null: a null holder, empty key, null class, missing extra or wrong type.
 */
package com.core.lib.common.data.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

public class ParamsUtil {
    public static <T> T getIntentParams(Intent intent, Class<T> clazz) {
        return getIntentExtra(intent, "params", clazz);
    }

    /**
     * clazz.isInstance checks the type before the unchecked cast, so a value of the wrong type
     * returns null instead of causing a ClassCastException later.
     */
    public static <T> T getIntentExtra(Intent intent, String key, Class<T> clazz) {
        T params = null;
        if (null == intent) {
            return params;
        }
        if (TextUtils.isEmpty(key)) {
            return params;
        }
        if (null == clazz) {
            return params;
        }
        Serializable serializable = intent.getSerializableExtra(key);
        if (null == serializable || !clazz.isInstance(serializable)) {
            return params;
        }
        return (T) serializable;
    }

    public static <T> T getBundleParams(Bundle bundle, Class<T> clazz) {
        return getBundleExtra(bundle, "params", clazz);
    }

    /**
     * Same checks as getIntentExtra, applied to a Bundle, such as fragment arguments.
     */
    public static <T> T getBundleExtra(Bundle bundle, String key, Class<T> clazz) {
        T params = null;
        if (null == bundle) {
            return params;
        }
        if (TextUtils.isEmpty(key)) {
            return params;
        }
        if (null == clazz) {
            return params;
        }
        Serializable serializable = bundle.getSerializable(key);
        if (null == serializable || !clazz.isInstance(serializable)) {
            return params;
        }
        return (T) serializable;
    }
}
