package com.a.sdk.utils;

import android.util.Log;

import com.a.sdk.config.Constant;

/**
 * The SDK's log: the values are joined with spaces and written under one tag. i writes only while
 * Constant.DEBUG is on; e always writes.
 */
public class Logs {
    private static final String TAG = "a.sdk";

    public static void i(Object... values) {
        if (Constant.DEBUG) {
            Log.i(TAG, join(values));
        }
    }

    public static void e(Object... values) {
        Log.e(TAG, join(values));
    }

    private static String join(Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(value);
        }
        return builder.toString();
    }
}
