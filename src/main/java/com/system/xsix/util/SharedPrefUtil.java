/*
 * Wraps one named private SharedPreferences file. Each getter returns the given default when the
 * key is absent. Each put uses apply, so a read sees the new value at once while the disk write
 * finishes in the background.
 */
package com.system.xsix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one private preferences file.
 */
public class SharedPrefUtil {

    private final SharedPreferences mPreferences;

    public SharedPrefUtil(Context context, String name) {
        // The file is opened by name, so two instances made with the same name read and write the
        // same values.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
