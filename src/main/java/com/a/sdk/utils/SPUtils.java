/*
 * Wraps one named, private SharedPreferences file of the application held by SDKApplication.
 * Writes store a single value without blocking, and reads fall back to a default.
 */
package com.a.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.a.sdk.SDKApplication;

/**
 * SharedPreferences of the application, by name; getInstance() uses DEFAULT_NAME.
 */
public class SPUtils {
    private static final String DEFAULT_NAME = "spUtils";
    private final SharedPreferences mPreferences;

    /**
     * Each getInstance call builds a new wrapper, and this needs SDKApplication's mApplication to
     * be set before the first call.
     */
    private SPUtils(String name) {
        mPreferences = SDKApplication.getInstance().mApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after it already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // An absent key reads as the empty string, not null.
        return mPreferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }
}
