/*
 * Thin wrapper over one private SharedPreferences file, with a single editor made once and reused.
 * clear and putString commit through apply, which writes to disk asynchronously.
 */
package com.ralnoria.tydomain.provider.cache;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class SpUtils {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public SpUtils(String spName, Context context) {
        preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }

    public void clear() {
        editor.clear().apply();
    }


    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }


    public void putString(String key, String value) {
        // apply updates the in-memory preferences at once, so a following getString sees the
        // value.
        editor.putString(key, value).apply();
    }

}
