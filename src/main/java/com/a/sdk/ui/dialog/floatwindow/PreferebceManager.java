package com.a.sdk.ui.dialog.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the float button sits (its side and x, y), kept in the app's preferences. It starts on
 * the left at the top.
 */
public class PreferebceManager {
    private static final String NAME = "float_window";
    private final SharedPreferences mPreferences;

    public PreferebceManager(Context context) {
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean isDisplayRight() {
        return mPreferences.getBoolean("displayRight", false);
    }

    public void setDisplayRight(boolean displayRight) {
        mPreferences.edit().putBoolean("displayRight", displayRight).apply();
    }

    public void setFloatX(float x) {
        mPreferences.edit().putFloat("floatX", x).apply();
    }

    public float getFloatY() {
        return mPreferences.getFloat("floatY", 0);
    }

    public void setFloatY(float y) {
        mPreferences.edit().putFloat("floatY", y).apply();
    }
}
