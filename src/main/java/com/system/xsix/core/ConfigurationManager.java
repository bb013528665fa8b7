/*
 * Reads settings from the private "configuration" preferences through the application context. A
 * key with nothing stored gets a default that is worked out at read time, so resetToDefault only
 * has to remove the stored value.
 */
package com.system.xsix.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.system.xsix.SmsApplication;

/**
 * The app's settings: a kept value, else the key's default.
 */
public class ConfigurationManager {

    private static final String PREFS_NAME = "configuration";

    private static final String KEY_STORAGE_PATH = "seed.prefs.storage.path";

    private static ConfigurationManager sInstance;

    /**
     * The instance is created lazily under the class lock, so two threads making the first call at
     * once still share one instance.
     */
    public static synchronized ConfigurationManager instance() {
        if (sInstance == null) {
            sInstance = new ConfigurationManager();
        }
        return sInstance;
    }

    public String getString(String key) {
        String defValue = null;
        if (KEY_STORAGE_PATH.equals(key)) {
            // Only the storage path key has a default. Any other key with nothing stored reads as
            // null.
            defValue = Environment.getExternalStorageDirectory().getPath();
        }
        return getPreferences().getString(key, defValue);
    }

    public void resetToDefault(String key) {
        getPreferences().edit().remove(key).apply();
    }

    private SharedPreferences getPreferences() {
        return SmsApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
