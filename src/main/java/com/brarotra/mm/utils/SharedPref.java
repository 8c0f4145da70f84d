/*
 * Static access to one private preferences file: init stores the handle in a static field that
 * every later call shares. Each read returns the given default when the key is absent. Each write
 * or delete opens its own editor and applies it asynchronously.
 */
package com.brarotra.mm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one preferences file. init must run before any read, write or
 * delete; calling it again is harmless.
 */
public class SharedPref {

    private static final String PREFS_NAME = "MM_PREFERENCES";

    private static SharedPreferences mSharedPref;

    public static void init(Context context) {
        // Taking the application context means the static field holds no activity. A second call
        // replaces the field with a handle to the same file.
        mSharedPref = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String read(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }

    public static void write(String key, String value) {
        mSharedPref.edit().putString(key, value).apply();
    }

    public static boolean read(String key, boolean defValue) {
        return mSharedPref.getBoolean(key, defValue);
    }

    public static void write(String key, boolean value) {
        mSharedPref.edit().putBoolean(key, value).apply();
    }

    public static int read(String key, int defValue) {
        return mSharedPref.getInt(key, defValue);
    }

    public static void write(String key, int value) {
        mSharedPref.edit().putInt(key, value).apply();
    }

    public static void delete(String key) {
        mSharedPref.edit().remove(key).apply();
    }
}
